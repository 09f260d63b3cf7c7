// Stand-in for the BIER device: not the device itself, only a small program that speaks its line
// protocol on TCP so that the configurator can be tried. Start: java stubs/BIERSimulator.java [port]
// It prints each line it receives, answers OK to a well-formed "IP <ip> <subnetz>" line, and sends
// each line typed on standard input, "<objektID> <typ>", as "OBJEKT <objektID> <typ>" to every
// connected configurator.

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class BIERSimulator {

	private static final String ADRESSE = "([0-9]{1,3}\\.){3}[0-9]{1,3}";
	private static final List<PrintWriter> konfiguratoren = new CopyOnWriteArrayList<>();

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 4711;
		ServerSocket server = new ServerSocket(port);
		System.out.println("BIER-Simulator auf Port " + port + "; Telegramm eingeben: <objektID> <typ>");
		Thread eingabe = new Thread(BIERSimulator::telegrammeSenden);
		eingabe.setDaemon(true);
		eingabe.start();
		while (true) {
			Socket verbindung = server.accept();
			new Thread(() -> bedienen(verbindung)).start();
		}
	}

	private static void telegrammeSenden() {
		BufferedReader konsole = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		try {
			String zeile;
			while ((zeile = konsole.readLine()) != null) {
				String[] teile = zeile.trim().split("\\s+");
				if (teile.length != 2) {
					System.out.println("Eingabe: <objektID> <typ>");
					continue;
				}
				for (PrintWriter konfigurator : konfiguratoren) {
					konfigurator.println("OBJEKT " + teile[0] + " " + teile[1]);
				}
				System.out.println("gesendet an " + konfiguratoren.size() + " Konfigurator(en)");
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	private static void bedienen(Socket verbindung) {
		try (verbindung) {
			PrintWriter aus = new PrintWriter(verbindung.getOutputStream(), true, StandardCharsets.UTF_8);
			BufferedReader ein = new BufferedReader(new InputStreamReader(verbindung.getInputStream(), StandardCharsets.UTF_8));
			konfiguratoren.add(aus);
			try {
				String zeile;
				while ((zeile = ein.readLine()) != null) {
					System.out.println("empfangen: " + zeile);
					if (zeile.startsWith("IP ")) {
						aus.println(zeile.matches("IP " + ADRESSE + " " + ADRESSE) ? "OK" : "FEHLER");
					}
				}
			} finally {
				konfiguratoren.remove(aus);
			}
		} catch (IOException e) {
			System.out.println("Verbindung beendet: " + e.getMessage());
		}
	}
}
