/*
 * Shows a small modal dialog for editing the IP address and subnet mask stored in
 * BIERKonfigurator. Both text fields start with the stored values. Pressing the button checks both
 * entries with DateiZugriff.pruefGueltigkeit and sends a change request through ConnectToBIER only
 * if at least one value differs. On success it writes the new values back and calls
 * BIERKonfigurator.Aktualisierung. Invalid entries are replaced by the stored values again.
 */
package jalvator;

import bsc_main.BIERKonfigurator;
import bsc_main.ConnectToBIER;
import bsc_main.DateiZugriff;
import bsc_main.ImageLoader;

import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;

/**
 * Diese Klasse stellt einen Dialog zum Verändern der IP-Adresse bereit.
 */
public class IpAenderung extends JDialog implements ActionListener {

    private static final long serialVersionUID = -1187330952154089216L;
    private JLabel label;
    private JTextField eingabe;
    private JTextField eingabeSubnetz;
    private JLabel labelSubnetz;
    private JButton speichern;

    private ImageLoader il;

    /**
     * Erstellt ein IpAenderung-Objekt.
     * @param	argParent	das Parentfenster als Referenz
     * @param	argRec	Fensterposition und -größe
     */
    public IpAenderung(Frame argParent, Rectangle argRec) {
        // The third argument makes the dialog modal, so it blocks input to the parent frame while
        // it is open.
        super(argParent, "IP-Änderung", true);

        this.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent event) {
                dispose();
                setVisible(false);
            }
        });

        // With no layout manager, each component is placed by the absolute setBounds calls below,
        // all inside the 150 by 165 window.
        this.setLayout(null);
        this.setResizable(false);

        this.il = new ImageLoader();

        this.setIconImage(il.loadImageResource("icon.jpg"));

        this.label = new JLabel("IP-Adresse: ");
        this.label.setBounds(5, 5, 120, 20);
        this.add(label);

        this.eingabe = new JTextField();
        this.eingabe.setText(BIERKonfigurator.getIp());
        this.eingabe.setBounds(5, 30, 120, 25);
        this.add(eingabe);

        this.labelSubnetz = new JLabel("Subnetzmaske: ");
        this.labelSubnetz.setBounds(5, 55, 120, 20);
        this.add(labelSubnetz);

        this.eingabeSubnetz = new JTextField();
        this.eingabeSubnetz.setText(BIERKonfigurator.getSubnetz());
        this.eingabeSubnetz.setBounds(5, 80, 120, 25);
        this.add(eingabeSubnetz);

        this.speichern = new JButton("Ändern");
        this.speichern.setActionCommand("0");
        this.speichern.addActionListener(this);
        this.speichern.setBounds(5, 110, 120, 20);
        this.add(speichern);

        // The dialog is placed directly under the given rectangle at its left edge: for a
        // rectangle at (100, 200) of size 200 by 160, x is 100 and y is 360.
        int x = (int) argRec.getMinX();
        int y = (int) argRec.getMaxY();
        this.setBounds(x, y, 150, 165);
        // Because the dialog is modal, this call does not return until the dialog is hidden or
        // disposed, so the constructor finishes only after the user has closed it.
        this.setVisible(true);
    }

    /**
     * Nimmt die ausgelesene IP-Adresse entgegen und stoesst die Aenderungsprozedur an.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        // Only the one button registers this listener, so its action command is not checked here.
        String einIp = eingabe.getText();
        String einSubnetz = eingabeSubnetz.getText();

        if (DateiZugriff.pruefGueltigkeit(einIp)
                && DateiZugriff.pruefGueltigkeit(einSubnetz)) {

            if (!einIp.equals(BIERKonfigurator.getIp())// Nur wenn sich etwas
                                                       // ändert, wird die IP
                                                       // ersetzt
                    || !einSubnetz.equals(BIERKonfigurator.getSubnetz())) {
                // The currently stored IP is passed as the third argument. The stored values are
                // replaced only when the call reports success, so a failed change leaves
                // BIERKonfigurator unchanged.
                if (ConnectToBIER.changeBierIp(einIp, einSubnetz,
                        BIERKonfigurator.getIp())) {
                    BIERKonfigurator.setIp(einIp);
                    BIERKonfigurator.setSubnetz(einSubnetz);
                    BIERKonfigurator.Aktualisierung();
                }

                // The dialog is closed even when the change failed. If nothing was changed, it
                // stays open.
                this.dispose();
            }
        } else {
            /*
             * Wenn ungültige Eingaben getätigt wurden, wird der letzte richtige
             * Zustand wieder hergestellt
             */
            eingabe.setText(BIERKonfigurator.getIp());
            eingabeSubnetz.setText(BIERKonfigurator.getSubnetz());
        }
    }
}
