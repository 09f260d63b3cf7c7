/*
 * Shows the modal configuration menu with three buttons and dispatches each click by its numeric
 * action command: 0 closes the menu, 1 opens RoutingTableZuweisung and 2 opens IpAenderung.
 * BIERKonfigurator.getVerbindung decides which edit button is usable: routing editing only while
 * it reports true, IP change only while it reports false. Both sub-dialogs receive the menu's own
 * bounds, so they open just below it.
 */
package jalvator;

import bsc_main.BIERKonfigurator;
import bsc_main.ImageLoader;

import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;

/**
 * Diese Klasse stellt das Konfigurationsmenü bereit.
 */
public class KonfigMenue extends JDialog implements ActionListener {
    private static final long serialVersionUID = -1494718876702257893L;
    private JButton routing;
    private JButton ipAenderung;
    private JButton beenden;

    private ImageLoader il;

    /**
     * Kept so it can serve as the owner of the sub-dialogs opened from actionPerformed.
     */
    private Frame parent;

    /**
     * Erstellt ein KonfigMenue-Objekt.
     * @param	argParent	das Parentfenster als Referenz
     * @param	argRec	Fensterposition und -größe
     */
    public KonfigMenue(Frame argParent, Rectangle argRec) {
        super(argParent, "Konfiguration", true);
        this.parent = argParent;
        this.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent event) {
                dispose();
                setVisible(false);
            }
        });

        this.setLayout(null);
        this.setResizable(false);

        this.il = new ImageLoader();

        this.setIconImage(BIERKonfigurator.getIcon());

        this.routing = new JButton("  Routing bearbeiten");
        this.routing.setIcon(new ImageIcon(il.loadImageResource("config.png")));
        this.routing.setToolTipText("Routingtabelle bearbeiten");
        this.routing.setActionCommand("1");
        this.routing.addActionListener(this);
        this.routing.setBounds(5, 5, 185, 30);
        // Routing is enabled exactly when getVerbindung is true, and the IP button below is
        // disabled in that case, so for one reported value only one of the two is usable.
        this.routing.setEnabled(BIERKonfigurator.getVerbindung());

        this.ipAenderung = new JButton("  BIER-IP ändern     ");
        this.ipAenderung.setIcon(new ImageIcon(il.loadImageResource("bosehs.png")));
        this.ipAenderung.setToolTipText("Eine andere IP auswählen");
        if (BIERKonfigurator.getVerbindung())
            this.ipAenderung.setEnabled(false);
        this.ipAenderung.setBounds(5, 45, 185, 30);
        this.ipAenderung.setActionCommand("2");
        this.ipAenderung.addActionListener(this);

        this.beenden = new JButton("  Ende                        ");
        this.beenden.setIcon(new ImageIcon(il.loadImageResource("exitkl.png")));
        this.beenden.setToolTipText("Beendet das Konfigurationsmenü");
        // Starting at 95 instead of 85 leaves a wider gap between the exit button and the two
        // action buttons above it.
        this.beenden.setBounds(5, 95, 185, 30);
        this.beenden.addActionListener(this);
        this.beenden.setActionCommand("0");

        this.add(routing);
        this.add(ipAenderung);
        this.add(beenden);

        int x = (int) argRec.getMinX();
        int y = (int) argRec.getMaxY();
        this.setBounds(x,y,200,160);
        this.setVisible(true);
    }

    /**
     * Stoesst die ausgewaehlte Aktion an.
     */
    @Override
    public void actionPerformed(ActionEvent arg0) {
        // The menu's current bounds are handed to the sub-dialog, which places itself at their
        // left edge and bottom, for example at y 360 for a menu at y 200 with height 160.
        Rectangle r = this.getBounds();
        // Each button sets a numeric command string, so parsing does not fail here; a number
        // without a matching case does nothing.
        int auswahl = Integer.parseInt(arg0.getActionCommand());
        switch(auswahl) {
            case 0: this.dispose();
                break;
            // The flag is raised before the routing dialog is built and lowered again as soon as
            // its constructor returns.
            case 1: BIERKonfigurator.setZuweisungsDialog(true);
                new RoutingTableZuweisung(parent,r);
                BIERKonfigurator.setZuweisungsDialog(false);
                break;
            case 2: new IpAenderung(parent,r);
                break; 
        }
    }
}
