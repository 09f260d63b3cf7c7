/*
 * Checks that the configuration menu opens directly below the main window. Routing editing is
 * enabled only while connected, and the IP change only while not connected.
 */
package jalvator;

import static jalvator.Oberflaeche.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import bsc_main.BIERKonfigurator;

import java.awt.Window;

import javax.swing.JFrame;
import javax.swing.JLabel;

import org.junit.After;
import org.junit.Test;

public class KonfigMenueTest {

	@After
	public void aufraeumen() throws Exception {
		beende();
	}

	@Test
	public void routingNurMitVerbindungIpAenderungNurOhne() throws Exception {
		JFrame hauptfenster = starte("");
		JLabel anzeige = alle(hauptfenster, JLabel.class).get(0);
		// The subnet shows the default because the settings file from starte holds only ip and
		// port.
		assertEquals("IP: 127.0.0.1   Subnetz: 255.0.0.0   nicht verbunden", anzeige.getText());

		Window menue = oeffne(hauptfenster, "Konfiguration", "Konfiguration");
		// The menu's top edge must equal the main window's bottom edge, with a tolerance of zero.
		assertEquals(hauptfenster.getBounds().getMaxY(), menue.getBounds().getMinY(), 0);
		assertFalse(knopf(menue, "Routing bearbeiten").isEnabled());
		assertTrue(knopf(menue, "BIER-IP ändern").isEnabled());
		druecke(menue, "Ende");

		verbinde(hauptfenster);
		assertTrue(BIERKonfigurator.getVerbindung());
		menue = oeffne(hauptfenster, "Konfiguration", "Konfiguration");
		assertTrue(knopf(menue, "Routing bearbeiten").isEnabled());
		assertFalse(knopf(menue, "BIER-IP ändern").isEnabled());
		druecke(menue, "Ende");

		// schließt das BIER die Verbindung, ist das Programm nicht mehr verbunden
		verbindung.close();
		// Both the label text and the button text go back through zeigeZustand via invokeLater, so
		// the test waits for both.
		warte(() -> anzeige.getText().endsWith("nicht verbunden") && knopf(hauptfenster, "Verbinden") != null);
	}
}
