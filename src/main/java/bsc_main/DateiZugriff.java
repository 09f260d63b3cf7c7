package bsc_main;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.NoSuchFileException;
import java.nio.file.Path;
import java.util.Properties;
import java.util.Vector;

/**
 * Zugriff auf die Dateien im Arbeitsverzeichnis: die Einstellungen (bier.properties) und die
 * Routing-Tabelle (routing.txt, eine Zeile objektID;bierID;typ;lfdNr je Routingobjekt).
 */
public class DateiZugriff {

	/**
	 * Datei mit IP-Adresse, Subnetzmaske, Port und eigener ID des BIER
	 */
	private static final Path EINSTELLUNGEN = Path.of("bier.properties");
	/**
	 * Datei mit der Routing-Tabelle
	 */
	private static final Path ROUTING = Path.of("routing.txt");

	/**
	 * Prüft, ob der Text eine gültige IP-Adresse oder Subnetzmaske ist: vier Zahlen von 0 bis 255,
	 * durch Punkte getrennt.
	 * 
	 * @param argAdresse der Text, so wie er eingegeben wurde
	 * @return true wenn gültig
	 */
	public static boolean pruefGueltigkeit(String argAdresse) {
		// Limit -1 keeps empty trailing fields. "1.2.3.4." gives five parts and is rejected;
		// without the limit it would give four.
		String[] teile = argAdresse.split("\\.", -1);
		if (teile.length != 4) {
			return false;
		}
		for (String teil : teile) {
			// The regex runs first, so parseInt never sees a sign, space or fourth digit. "256"
			// passes the regex and fails the range; "010" is accepted.
			if (!teil.matches("[0-9]{1,3}") || Integer.parseInt(teil) > 255) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Liest die Einstellungen. Fehlen Datei oder Schlüssel, gelten die Standardwerte.
	 * 
	 * @return die Einstellungen ip, subnetz, port und ownid
	 */
	public static Properties leseEinstellungen() {
		Properties standard = new Properties();
		standard.setProperty("ip", "127.0.0.1");
		standard.setProperty("subnetz", "255.0.0.0");
		standard.setProperty("port", "4711");
		standard.setProperty("ownid", "1000");
		Properties einstellungen = new Properties(standard);
		try (Reader datei = Files.newBufferedReader(EINSTELLUNGEN, StandardCharsets.UTF_8)) {
			einstellungen.load(datei);
		} catch (NoSuchFileException e) {
			// ohne Datei gelten die Standardwerte
		} catch (IOException e) {
			// On any other read error the defaults still apply.
			e.printStackTrace();
		}
		return einstellungen;
	}

	/**
	 * Schreibt die Einstellungen
	 */
	public static void schreibeEinstellungen(String ip, String subnetz, int port, long ownID) {
		// The file is rewritten whole. Keys other than these four are not kept, and store adds a
		// comment and a timestamp line.
		Properties einstellungen = new Properties();
		einstellungen.setProperty("ip", ip);
		einstellungen.setProperty("subnetz", subnetz);
		einstellungen.setProperty("port", "" + port);
		einstellungen.setProperty("ownid", "" + ownID);
		try (Writer datei = Files.newBufferedWriter(EINSTELLUNGEN, StandardCharsets.UTF_8)) {
			einstellungen.store(datei, "BIER-Konfigurator");
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Liest die Routing-Tabelle. Fehlt die Datei, ist die Tabelle leer.
	 * 
	 * @return die Routingobjekte in der Reihenfolge der Datei
	 */
	public static Vector<RoutingObject> leseRoutingTabelle() {
		Vector<RoutingObject> objekte = new Vector<RoutingObject>();
		try (BufferedReader datei = Files.newBufferedReader(ROUTING, StandardCharsets.UTF_8)) {
			String zeile;
			while ((zeile = datei.readLine()) != null) {
				// split drops trailing empty fields, so "11;1000;0;" has three fields and is
				// skipped. A non-numeric lfdNr throws NumberFormatException, which is not caught
				// here.
				String[] felder = zeile.split(";");
				if (felder.length == 4) {
					objekte.add(new RoutingObject(felder[0], felder[1], felder[2], Integer.parseInt(felder[3])));
				}
			}
		} catch (NoSuchFileException e) {
			// ohne Datei ist die Tabelle leer
		} catch (IOException e) {
			e.printStackTrace();
		}
		return objekte;
	}

	/**
	 * Schreibt die Routing-Tabelle
	 * 
	 * @param objekte die Routingobjekte
	 */
	public static void schreibeRoutingTabelle(Vector<RoutingObject> objekte) {
		// The file is truncated and written in vector order, so line order equals lfdNr order.
		try (PrintWriter datei = new PrintWriter(Files.newBufferedWriter(ROUTING, StandardCharsets.UTF_8))) {
			for (RoutingObject objekt : objekte) {
				datei.println(objekt.getObjektID() + ";" + objekt.getBierID() + ";" + objekt.getTyp() + ";" + objekt.getLfdNr());
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
