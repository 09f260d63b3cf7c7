/*
 * Drives the IP-change dialog through the configuration menu against the test BIER that
 * Oberflaeche provides. A valid new address must go out as one line over a short connection and be
 * kept only after the BIER answers OK. Invalid, unchanged or rejected input must change neither
 * the settings nor the file. A separate test checks pruefGueltigkeit on its own. Each test starts
 * the program with starte, and aufraeumen closes the sockets and windows through beende so the
 * next test begins fresh.
 */
package jalvator;

import static jalvator.Oberflaeche.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import bsc_main.BIERKonfigurator;
import bsc_main.DateiZugriff;

import java.awt.Window;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Properties;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Test;

public class IpAenderungTest {

	private JFrame hauptfenster;
	private List<JTextField> felder;

	@After
	public void aufraeumen() throws Exception {
		beende();
	}

	/**
	 * The routing file is empty, and the text fields are taken in window order, so index 0 is the
	 * IP field and index 1 the subnet field.
	 */
	private Window oeffneIpAenderung() throws Exception {
		hauptfenster = starte("");
		Window menue = oeffne(hauptfenster, "Konfiguration", "Konfiguration");
		Window dialog = oeffne(menue, "BIER-IP ändern", "IP-Änderung");
		felder = alle(dialog, JTextField.class);
		return dialog;
	}

	/**
	 * The texts are set on the Swing thread and the call waits, so a following click sees both
	 * values.
	 */
	private void eingeben(String ip, String subnetz) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			felder.get(0).setText(ip);
			felder.get(1).setText(subnetz);
		});
	}

	/**
	 * Nimmt als BIER die kurze Verbindung an, liest die IP-Zeile und antwortet
	 */
	private static String beantworten(String antwort) throws Exception {
		// accept waits at most the 10 seconds set on the test server, and the line that was read
		// is returned so the test can compare the exact command.
		try (Socket kurz = annehmen()) {
			String zeile = new BufferedReader(new InputStreamReader(kurz.getInputStream(), StandardCharsets.UTF_8)).readLine();
			new PrintWriter(kurz.getOutputStream(), true, StandardCharsets.UTF_8).println(antwort);
			return zeile;
		}
	}

	@Test
	public void neueIpWirdGesendetUndNachOkGespeichert() throws Exception {
		Window dialog = oeffneIpAenderung();
		eingeben("127.0.0.2", "255.255.255.0");
		// klicke does not wait for the click's action, so the test can answer as the BIER while
		// changeBierIp is still waiting for the reply.
		klicke(dialog, "Ändern");

		assertEquals("IP 127.0.0.2 255.255.255.0", beantworten("OK"));
		// The dialog closes only after the reply has arrived, so the test polls instead of
		// checking at once.
		warte(() -> !dialog.isShowing());
		assertEquals("127.0.0.2", BIERKonfigurator.getIp());
		Properties einstellungen = DateiZugriff.leseEinstellungen();
		assertEquals("127.0.0.2", einstellungen.getProperty("ip"));
		assertEquals("255.255.255.0", einstellungen.getProperty("subnetz"));
		// The port is the test server's port because the saved settings are written with all four
		// keys, including the port read at start.
		assertEquals("" + bier.getLocalPort(), einstellungen.getProperty("port"));
		JLabel anzeige = alle(hauptfenster, JLabel.class).get(0);
		// The label is refreshed through invokeLater, so its text can trail the saved settings for
		// a moment.
		warte(() -> anzeige.getText().startsWith("IP: 127.0.0.2   Subnetz: 255.255.255.0"));
	}

	@Test
	public void ungueltigeUnveraenderteOderAbgelehnteEingabeAendertNichts() throws Exception {
		Window dialog = oeffneIpAenderung();
		// starte wrote only ip and port lines, so any rewrite through Properties.store would add a
		// comment, subnetz and ownid and change this text.
		String vorher = Files.readString(Path.of("bier.properties"));

		// ungültig: beide Felder werden zurückgesetzt, der Dialog bleibt offen
		eingeben("127.0.0.2", "255.255.256.0");
		druecke(dialog, "Ändern");
		assertEquals("127.0.0.1", felder.get(0).getText());
		assertEquals("255.0.0.0", felder.get(1).getText());
		// unverändert: nichts wird gesendet, der Dialog bleibt offen
		druecke(dialog, "Ändern");
		assertTrue(dialog.isShowing());

		eingeben("127.0.0.3", "255.255.255.0");
		klicke(dialog, "Ändern");
		// die erste Zeile, die das BIER erhält, ist die der gültigen Eingabe
		assertEquals("IP 127.0.0.3 255.255.255.0", beantworten("FEHLER"));
		warte(() -> !dialog.isShowing());
		assertEquals("127.0.0.1", BIERKonfigurator.getIp());
		assertEquals("255.0.0.0", BIERKonfigurator.getSubnetz());
		assertEquals(vorher, Files.readString(Path.of("bier.properties")));
	}

	@Test
	public void pruefGueltigkeitNimmtNurVierZahlenBis255() {
		assertTrue(DateiZugriff.pruefGueltigkeit("127.0.0.2"));
		assertTrue(DateiZugriff.pruefGueltigkeit("255.255.255.0"));
		for (String ungueltig : new String[] {"", "127.0.0", "127.0.0.1.5", "127.0.0.256", "127.0.a.1", "127.0.0.1 ", "127..0.1", "-1.0.0.1"}) {
			assertFalse(ungueltig, DateiZugriff.pruefGueltigkeit(ungueltig));
		}
	}
}
