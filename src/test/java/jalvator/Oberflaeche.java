package jalvator;

import static org.junit.Assert.fail;

import bsc_main.BIERKonfigurator;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * Startet das Programm gegen ein BIER, das ein ServerSocket auf 127.0.0.1 spielt, und bedient
 * seine Fenster. Die Dialoge sind modal: sie werden mit invokeLater geöffnet.
 */
final class Oberflaeche {

	static ServerSocket bier;
	static Socket verbindung;
	static BufferedReader vomKonfigurator;
	static PrintWriter zumKonfigurator;

	/**
	 * Schreibt Einstellungen (Port des Test-BIER) und Routing-Datei und startet das Programm
	 */
	static JFrame starte(String routing) throws Exception {
		// Port 0 takes a free port, and the socket listens on loopback only.
		bier = new ServerSocket(0, 5, InetAddress.getByName("127.0.0.1"));
		// accept fails after 10 s instead of blocking the test.
		bier.setSoTimeout(10000);
		// Written before main, because main reads the settings once. subnetz and ownid then take
		// the defaults.
		Files.writeString(Path.of("bier.properties"), "ip=127.0.0.1\nport=" + bier.getLocalPort() + "\n");
		Files.writeString(Path.of("routing.txt"), routing);
		// main returns right after invokeLater, so the window appears later.
		BIERKonfigurator.main(new String[0]);
		return (JFrame) warteAufFenster("BIER-Konfigurator");
	}

	/**
	 * Drückt "Verbinden" und nimmt die Verbindung auf der Seite des BIER an
	 */
	static void verbinde(JFrame hauptfenster) throws Exception {
		// The client connect completes through the listen backlog, so accept may run after the
		// click has finished.
		druecke(hauptfenster, "Verbinden");
		verbindung = annehmen();
		vomKonfigurator = new BufferedReader(new InputStreamReader(verbindung.getInputStream(), StandardCharsets.UTF_8));
		zumKonfigurator = new PrintWriter(verbindung.getOutputStream(), true, StandardCharsets.UTF_8);
	}

	static Socket annehmen() throws Exception {
		Socket neu = bier.accept();
		// Reads on the BIER side fail after 10 s instead of blocking.
		neu.setSoTimeout(10000);
		return neu;
	}

	/**
	 * Drückt einen Knopf, der einen modalen Dialog öffnet, und wartet auf den Dialog
	 */
	static Window oeffne(Container fenster, String knopf, String titel) throws Exception {
		klicke(fenster, knopf);
		return warteAufFenster(titel);
	}

	/**
	 * Drückt einen Knopf, ohne auf das Ende seiner Aktion zu warten
	 */
	static void klicke(Container fenster, String knopf) {
		AbstractButton button = knopf(fenster, knopf);
		// doClick on a button that opens a modal dialog blocks until the dialog closes;
		// invokeLater lets the test go on.
		SwingUtilities.invokeLater(button::doClick);
	}

	static void druecke(Container fenster, String knopf) throws Exception {
		SwingUtilities.invokeAndWait(() -> knopf(fenster, knopf).doClick());
	}

	static AbstractButton knopf(Container fenster, String text) {
		for (AbstractButton button : alle(fenster, AbstractButton.class)) {
			// trim ignores padding around button labels.
			if (button.getText().trim().equals(text)) {
				return button;
			}
		}
		throw new AssertionError("kein Knopf " + text);
	}

	/**
	 * Alle Komponenten einer Klasse in der Reihenfolge des Fensters
	 */
	static <T> List<T> alle(Container behaelter, Class<T> klasse) {
		List<T> gefunden = new ArrayList<>();
		for (Component komponente : behaelter.getComponents()) {
			if (klasse.isInstance(komponente)) {
				gefunden.add(klasse.cast(komponente));
			}
			// Depth first, so index 0 of the result is the first matching component in window
			// order.
			if (komponente instanceof Container) {
				gefunden.addAll(alle((Container) komponente, klasse));
			}
		}
		return gefunden;
	}

	static Window warteAufFenster(String titel) {
		Window[] gefunden = new Window[1];
		warte(() -> {
			for (Window fenster : Window.getWindows()) {
				String fensterTitel = fenster instanceof Frame ? ((Frame) fenster).getTitle()
						: fenster instanceof Dialog ? ((Dialog) fenster).getTitle() : null;
				if (fenster.isShowing() && titel.equals(fensterTitel)) {
					gefunden[0] = fenster;
					return true;
				}
			}
			return false;
		});
		return gefunden[0];
	}

	static void warte(BooleanSupplier bedingung) {
		// Gives up after 10 s, checking every 20 ms.
		long ende = System.currentTimeMillis() + 10000;
		while (!bedingung.getAsBoolean()) {
			if (System.currentTimeMillis() > ende) {
				fail("Zeit abgelaufen");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/**
	 * Trennt, schließt das Test-BIER und alle Fenster
	 */
	static void beende() throws Exception {
		if (verbindung != null) {
			verbindung.close();
			verbindung = null;
		}
		if (bier != null) {
			bier.close();
		}
		// The static state outlives the test. Waiting here lets the next test start not connected.
		warte(() -> !BIERKonfigurator.getVerbindung());
		// Disposes every window, so the next test's warteAufFenster cannot find an old one with
		// the same title.
		SwingUtilities.invokeAndWait(() -> {
			for (Window fenster : Window.getWindows()) {
				fenster.dispose();
			}
		});
	}
}
