package bsc_main;

import jalvator.KonfigMenue;

import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Properties;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

/**
 * Das Hauptfenster des BIER-Konfigurators. Es hält die Einstellungen des BIER und den Zustand der
 * Verbindung.
 */
public class BIERKonfigurator extends JFrame implements ActionListener {

	private static final long serialVersionUID = 3012517734960478102L;
	/**
	 * IP-Adresse des BIER
	 */
	private static String ip;
	/**
	 * Subnetzmaske des BIER
	 */
	private static String subnetz;
	/**
	 * TCP-Port des BIER
	 */
	private static int port;
	/**
	 * Eigene ID des BIER, die Basis der BIER-IDs
	 */
	private static long ownID;
	/**
	 * true, solange eine Verbindung zum BIER besteht
	 */
	private static volatile boolean verbindung;
	/**
	 * true, solange der Dialog zur Routing-Zuweisung offen ist
	 */
	private static volatile boolean zuweisungsDialog;
	/**
	 * Icon der Fenster
	 */
	private static Image icon;
	/**
	 * Das Hauptfenster
	 */
	private static BIERKonfigurator fenster;
	/**
	 * Anzeige von IP-Adresse, Subnetzmaske und Verbindung
	 */
	private JLabel anzeige;
	/**
	 * Button zum Verbinden und Trennen
	 */
	private JButton verbinden;
	/**
	 * Button zum Öffnen des Konfigurationsmenüs
	 */
	private JButton konfiguration;

	/**
	 * Liest Einstellungen und Routing-Tabelle und zeigt das Hauptfenster.
	 */
	public static void main(String[] args) {
		// Keys missing from the file fall back to the defaults inside the returned Properties, so
		// these four getProperty calls get a value even without a file.
		Properties einstellungen = DateiZugriff.leseEinstellungen();
		ip = einstellungen.getProperty("ip");
		subnetz = einstellungen.getProperty("subnetz");
		// A non-numeric port or ownid throws NumberFormatException, and main ends before any
		// window exists.
		port = Integer.parseInt(einstellungen.getProperty("port"));
		ownID = Long.parseLong(einstellungen.getProperty("ownid"));
		// The routing table is loaded before the window exists, so the first dialog already sees
		// the file's entries.
		ObjectVectorClass.ladeRoutingObjekte();
		// The window is built on the Swing thread. fenster stays null until then, which is why
		// anzeigeAuffrischen checks it.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				fenster = new BIERKonfigurator();
			}
		});
	}

	/**
	 * Erstellt das Hauptfenster
	 */
	public BIERKonfigurator() {
		super("BIER-Konfigurator");
		setDefaultCloseOperation(EXIT_ON_CLOSE);
		// With no layout manager every component is placed by setBounds. The 450-pixel label at x
		// 5 fits the 460-pixel frame.
		setLayout(null);
		setResizable(false);

		icon = new ImageLoader().loadImageResource("icon.jpg");
		setIconImage(icon);

		anzeige = new JLabel();
		anzeige.setBounds(5, 5, 450, 20);
		add(anzeige);

		verbinden = new JButton();
		verbinden.addActionListener(this);
		verbinden.setBounds(5, 35, 150, 25);
		add(verbinden);

		konfiguration = new JButton("Konfiguration");
		konfiguration.addActionListener(this);
		konfiguration.setBounds(160, 35, 150, 25);
		add(konfiguration);

		// The connect button gets its text only here; it is created without one.
		zeigeZustand();
		setBounds(100, 100, 460, 100);
		setVisible(true);
	}

	/**
	 * Verbindet oder trennt, oder öffnet das Konfigurationsmenü direkt unter dem Fenster.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == verbinden) {
			// This runs on the Swing thread. ConnectToBIER.verbinden can block it for up to 5000
			// ms while connecting.
			if (verbindung) {
				ConnectToBIER.trennen();
			} else {
				ConnectToBIER.verbinden();
			}
		} else {
			new KonfigMenue(this, getBounds());
		}
	}

	/**
	 * Zeigt IP-Adresse, Subnetzmaske und Verbindung an
	 */
	private void zeigeZustand() {
		verbinden.setText(verbindung ? "Trennen" : "Verbinden");
		anzeige.setText("IP: " + ip + "   Subnetz: " + subnetz + "   " + (verbindung ? "verbunden" : "nicht verbunden"));
	}

	/**
	 * Schreibt die Einstellungen und frischt die Anzeige auf.
	 */
	public static void Aktualisierung() {
		// port and ownID have no setters, so they are written back exactly as they were read.
		DateiZugriff.schreibeEinstellungen(ip, subnetz, port, ownID);
		anzeigeAuffrischen();
	}

	/**
	 * Frischt die Anzeige des Hauptfensters im Swing-Thread auf
	 */
	private static void anzeigeAuffrischen() {
		// Callers include the receive thread, so the label update is moved onto the Swing thread.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				if (fenster != null) {
					fenster.zeigeZustand();
				}
			}
		});
	}

	public static String getIp() {
		return ip;
	}

	public static void setIp(String argIp) {
		ip = argIp;
	}

	public static String getSubnetz() {
		return subnetz;
	}

	public static void setSubnetz(String argSubnetz) {
		subnetz = argSubnetz;
	}

	public static int getPort() {
		return port;
	}

	public static long getOwnID() {
		return ownID;
	}

	public static boolean getVerbindung() {
		return verbindung;
	}

	/**
	 * Setzt den Zustand der Verbindung und zeigt ihn an
	 * 
	 * @param argVerbindung true wenn verbunden
	 */
	public static void setVerbindung(boolean argVerbindung) {
		// volatile, because the receive thread writes this and the Swing thread reads it.
		verbindung = argVerbindung;
		anzeigeAuffrischen();
	}

	public static boolean getZuweisungsDialog() {
		return zuweisungsDialog;
	}

	public static void setZuweisungsDialog(boolean argZuweisungsDialog) {
		zuweisungsDialog = argZuweisungsDialog;
	}

	public static Image getIcon() {
		return icon;
	}
}
