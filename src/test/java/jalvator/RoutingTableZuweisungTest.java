/*
 * Tests the routing assignment dialog through a connected test BIER. Adding selected new objects
 * fills the first free running number before the end, removing gives objects back to the new
 * objects, and learning sends the BIER-ID and type of a ticked row. Each reported object appears
 * only once. BIER-IDs in the expected data are the default own ID 1000 plus the running number.
 */
package jalvator;

import static jalvator.Oberflaeche.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import bsc_main.NeuesObjekt;
import bsc_main.ObjectVectorClass;

import java.awt.Window;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class RoutingTableZuweisungTest {

	private JTable routing;
	private JTable neue;

	/**
	 * The list of new objects is static and survives from one test to the next in the same JVM, so
	 * it is emptied first.
	 */
	@Before
	public void neueObjekteLeeren() {
		ObjectVectorClass.getNeueObjekte().clear();
	}

	@After
	public void aufraeumen() throws Exception {
		beende();
	}

	/**
	 * Startet mit der Routing-Datei, verbindet, lässt das BIER die Telegramme senden und öffnet den
	 * Dialog über das Konfigurationsmenü
	 */
	private Window oeffneRouting(String routingDatei, String... telegramme) throws Exception {
		JFrame hauptfenster = starte(routingDatei);
		verbinde(hauptfenster);
		for (String telegramm : telegramme) {
			zumKonfigurator.println(telegramm);
		}
		// Received telegrams enter the list only later through invokeLater, so the menu opens only
		// after at least as many new objects exist as telegrams were sent.
		warte(() -> ObjectVectorClass.getNeueObjekte().size() >= telegramme.length);
		Window menue = oeffne(hauptfenster, "Konfiguration", "Konfiguration");
		Window dialog = oeffne(menue, "Routing bearbeiten", "Zuweisung Objekte zur Routing-Tabelle");
		// By window order, the first table is the routing table and the second is the list of new
		// objects.
		routing = alle(dialog, JTable.class).get(0);
		neue = alle(dialog, JTable.class).get(1);
		return dialog;
	}

	/**
	 * Values are read from the model, so sorting or column order in the view does not matter.
	 */
	private static List<Object> spalte(JTable tabelle, int spalte) {
		List<Object> werte = new ArrayList<>();
		for (int zeile = 0; zeile < tabelle.getRowCount(); zeile++) {
			werte.add(tabelle.getModel().getValueAt(zeile, spalte));
		}
		return werte;
	}

	@Test
	public void hinzufuegenFuelltErstDieLueckeDannDasEnde() throws Exception {
		ObjectVectorClass.addNeuesObjekt(new NeuesObjekt("21", 4));
		ObjectVectorClass.addNeuesObjekt(new NeuesObjekt("22", 0));
		ObjectVectorClass.addNeuesObjekt(new NeuesObjekt("23", 1));
		// The running numbers 0, 1 and 3 leave a gap at 2, so of the selected rows, 21 gets 2 and
		// BIER-ID 1002 and 23 gets the end, 4 and 1004.
		Window dialog = oeffneRouting("11;1000;0;0\n12;1001;1;1\n13;1003;3;3\n");

		SwingUtilities.invokeAndWait(() -> {
			neue.setRowSelectionInterval(0, 0);
			neue.addRowSelectionInterval(2, 2);
		});
		druecke(dialog, "hinzufügen");

		assertEquals(Arrays.asList("1000", "1001", "1002", "1003", "1004"), spalte(routing, 1));
		assertEquals(Arrays.asList("11", "12", "21", "13", "23"), spalte(routing, 0));
		assertEquals(Arrays.asList("22"), spalte(neue, 0));
		assertEquals(1, ObjectVectorClass.getNeueObjekte().size());
		// The file follows the order of the running numbers because addRoutingObjekt inserts at
		// the matching position before writing.
		assertEquals("11;1000;0;0\n12;1001;1;1\n21;1002;4;2\n13;1003;3;3\n23;1004;1;4\n",
				Files.readString(Path.of("routing.txt")));
	}

	@Test
	public void entfernenGibtObjekteAnDieNeuenZurueck() throws Exception {
		Window dialog = oeffneRouting("11;1000;0;0\n12;1001;1;1\n13;1002;3;2\n");

		SwingUtilities.invokeAndWait(() -> {
			routing.setRowSelectionInterval(0, 0);
			routing.addRowSelectionInterval(2, 2);
		});
		druecke(dialog, "entfernen");

		assertEquals(Arrays.asList("1001"), spalte(routing, 1));
		assertEquals(Arrays.asList("11", "13"), spalte(neue, 0));
		// 13 returns with its type 3, so the lookup by object ID and type finds it.
		assertNotNull(ObjectVectorClass.getEinzelnesNeuesObjekte(13, 3));
		assertEquals("12;1001;1;1\n", Files.readString(Path.of("routing.txt")));
	}

	@Test
	public void anlernenSendetBierIdUndTypDerAngehaktenZeile() throws Exception {
		Window dialog = oeffneRouting("11;1000;0;0\n13;1001;3;1\n");
		// Anlernen stays disabled until a row in column 3 is ticked.
		assertFalse(knopf(dialog, "anlernen").isEnabled());

		SwingUtilities.invokeAndWait(() -> routing.setValueAt(true, 1, 3));
		druecke(dialog, "anlernen");

		assertEquals("LERNEN 1001 3", vomKonfigurator.readLine());
	}

	@Test
	public void objektUnbekanntenTypsWirdAngezeigtHinzugefuegtUndEntfernt() throws Exception {
		// Type -1 is shown as empty text, while type 4 shows as Sensor.
		Window dialog = oeffneRouting("11;1000;0;0\n", "OBJEKT 31 -1", "OBJEKT 32 4");
		assertEquals(Arrays.asList("", "Sensor"), Arrays.asList(neue.getValueAt(0, 1), neue.getValueAt(1, 1).toString()));

		SwingUtilities.invokeAndWait(() -> neue.setRowSelectionInterval(1, 1));
		druecke(dialog, "hinzufügen");
		assertEquals(Arrays.asList("11", "32"), spalte(routing, 0));
		assertEquals(Arrays.asList("31"), spalte(neue, 0));

		SwingUtilities.invokeAndWait(() -> routing.setRowSelectionInterval(0, 0));
		druecke(dialog, "entfernen");
		assertEquals(Arrays.asList("31", "11"), spalte(neue, 0));

		SwingUtilities.invokeAndWait(() -> neue.setRowSelectionInterval(0, 0));
		// Removing 11 frees running number 0, so 31 takes it and gets BIER-ID 1000, as the file
		// check below shows.
		druecke(dialog, "hinzufügen");
		assertEquals(Arrays.asList("31", "32"), spalte(routing, 0));
		assertEquals("", routing.getValueAt(0, 2));
		assertEquals("31;1000;-1;0\n32;1001;4;1\n", Files.readString(Path.of("routing.txt")));
	}

	@Test
	public void telegrammErscheintEinmalImOffenenDialog() throws Exception {
		oeffneRouting("11;1000;0;0\n");

		zumKonfigurator.println("OBJEKT 77 4");
		warte(() -> neue.getRowCount() == 1);
		// bekannte Objekte, aus den neuen und aus der Routing-Tabelle, kommen nicht noch einmal
		zumKonfigurator.println("OBJEKT 77 4");
		zumKonfigurator.println("OBJEKT 11 0");
		zumKonfigurator.println("OBJEKT 78 1");
		// Lines are handled in order, so once 78 appears, the repeated 77 and the known 11 of type
		// 0 have already been rejected.
		warte(() -> neue.getRowCount() == 2);

		assertEquals(Arrays.asList("77", "78"), spalte(neue, 0));
		assertEquals("Sensor", neue.getValueAt(0, 1).toString());
		assertEquals(2, ObjectVectorClass.getNeueObjekte().size());
	}
}
