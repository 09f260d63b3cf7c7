package bsc_main;

import jalvator.RoutingTableZuweisung;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.SwingUtilities;

/**
 * Die Verbindung zum BIER über TCP, an IP-Adresse und Port der Einstellungen. Beide Seiten senden
 * Textzeilen: "IP neueIp neuesSubnetz" (Antwort "OK" bei Übernahme), "LERNEN bierID typ" und vom
 * BIER "OBJEKT objektID typ" für jedes empfangene Telegramm, typ -1 für einen unbekannten Typ.
 */
public class ConnectToBIER {

	/**
	 * Wartezeit beim Verbindungsaufbau und auf eine Antwort in Millisekunden
	 */
	private static final int WARTEZEIT = 5000;
	/**
	 * Telegramm eines Objektes, vom BIER gemeldet
	 */
	private static final Pattern OBJEKT = Pattern.compile("OBJEKT ([0-9]{1,18}) (-1|[0-4])");
	/**
	 * Die offene Verbindung zum BIER
	 */
	private static volatile Socket socket;
	/**
	 * Ausgabe über die offene Verbindung
	 */
	private static PrintWriter ausgabe;

	/**
	 * Öffnet die Verbindung zum BIER und liest seine Zeilen, bis sie geschlossen wird.
	 */
	public static void verbinden() {
		// A fresh socket for each attempt. socket and ausgabe change only after connect succeeds.
		Socket neu = new Socket();
		try {
			neu.connect(new InetSocketAddress(BIERKonfigurator.getIp(), BIERKonfigurator.getPort()), WARTEZEIT);
			// Autoflush sends each println at once, so LERNEN lines need no flush.
			ausgabe = new PrintWriter(new OutputStreamWriter(neu.getOutputStream(), StandardCharsets.UTF_8), true);
			// socket is set before the receive thread starts, so that thread's identity check
			// compares against this connection.
			socket = neu;
			BIERKonfigurator.setVerbindung(true);
			Thread empfang = new Thread(new Runnable() {
				public void run() {
					// The thread keeps its own reference. After a reconnect, an old thread that
					// ends finds a different socket and leaves the state alone.
					empfangen(neu);
				}
			}, "BIER-Empfang");
			// A daemon thread blocked in readLine does not keep the JVM alive.
			empfang.setDaemon(true);
			empfang.start();
		} catch (IOException e) {
			// A refused connection or a timeout after 5000 ms only leaves the state at not
			// connected; nothing is shown.
			BIERKonfigurator.setVerbindung(false);
		}
	}

	/**
	 * Schließt die Verbindung zum BIER
	 */
	public static void trennen() {
		try {
			if (socket != null) {
				// Closing ends the blocked readLine in the receive thread.
				socket.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		// The state is reset even if close failed.
		BIERKonfigurator.setVerbindung(false);
	}

	/**
	 * Liest die Zeilen des BIER, bis die Verbindung endet
	 * 
	 * @param verbindung die offene Verbindung
	 */
	private static void empfangen(Socket verbindung) {
		try {
			BufferedReader eingabe = new BufferedReader(new InputStreamReader(verbindung.getInputStream(), StandardCharsets.UTF_8));
			String zeile;
			while ((zeile = eingabe.readLine()) != null) {
				// Surrounding whitespace is ignored. Lines that do not match, such as "OBJEKT 5
				// 7", are dropped silently.
				Matcher telegramm = OBJEKT.matcher(zeile.trim());
				if (telegramm.matches()) {
					// At most 18 digits always fit a long (the long limit has 19 digits), so
					// parseLong cannot overflow here.
					neuesObjektMelden(Long.parseLong(telegramm.group(1)), Integer.parseInt(telegramm.group(2)));
				}
			}
		} catch (IOException e) {
			// die Verbindung ist beendet
		}
		// Only the current connection may report the end. An older one replaced by a reconnect
		// must not.
		if (verbindung == socket) {
			BIERKonfigurator.setVerbindung(false);
		}
	}

	/**
	 * Nimmt ein gemeldetes Objekt in die neuen Objekte auf, wenn es weder dort noch in der
	 * Routing-Tabelle steht, und frischt den offenen Zuweisungsdialog auf.
	 * 
	 * @param objektID Objekt-ID des Objektes
	 * @param typ Typ des Objektes
	 */
	private static void neuesObjektMelden(final long objektID, final int typ) {
		// The check and the add both run on the Swing thread, so the dialog's table is refreshed
		// there too.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				for (RoutingObject objekt : ObjectVectorClass.getRoutingObjekte()) {
					// Known objects are dropped by objektID and typ. "OBJEKT 11 0" is dropped when
					// routing holds 11;1000;0;0.
					if (Long.parseLong(objekt.getObjektID()) == objektID && Integer.parseInt(objekt.getTyp()) == typ) {
						return;
					}
				}
				if (ObjectVectorClass.getEinzelnesNeuesObjekte(objektID, typ) != null) {
					return;
				}
				ObjectVectorClass.addNeuesObjekt(new NeuesObjekt("" + objektID, typ));
				if (BIERKonfigurator.getZuweisungsDialog()) {
					RoutingTableZuweisung.addObjekt_TabelleAktualisierung(false);
				}
			}
		});
	}

	/**
	 * Sendet dem BIER über eine eigene, kurze Verbindung an seiner alten Adresse eine neue
	 * IP-Adresse und Subnetzmaske.
	 * 
	 * @param neueIp neue IP-Adresse
	 * @param neuesSubnetz neue Subnetzmaske
	 * @param alteIp bisherige IP-Adresse des BIER
	 * @return true nur, wenn das BIER mit OK antwortet
	 */
	public static boolean changeBierIp(String neueIp, String neuesSubnetz, String alteIp) {
		try (Socket kurz = new Socket()) {
			kurz.connect(new InetSocketAddress(alteIp, BIERKonfigurator.getPort()), WARTEZEIT);
			// Both the connect and the reply wait at most 5000 ms; a timeout ends in IOException
			// and so false.
			kurz.setSoTimeout(WARTEZEIT);
			PrintWriter aus = new PrintWriter(new OutputStreamWriter(kurz.getOutputStream(), StandardCharsets.UTF_8), true);
			aus.println("IP " + neueIp + " " + neuesSubnetz);
			BufferedReader ein = new BufferedReader(new InputStreamReader(kurz.getInputStream(), StandardCharsets.UTF_8));
			// A connection closed without a reply gives null, which is also false.
			return "OK".equals(ein.readLine());
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * Lässt das BIER ein Objekt unter einer BIER-ID anlernen
	 * 
	 * @param bierID BIER-ID des Objektes
	 * @param typ Typ des Objektes
	 */
	public static void learn(long bierID, int typ) {
		if (ausgabe != null) {
			ausgabe.println("LERNEN " + bierID + " " + typ);
		}
	}
}
