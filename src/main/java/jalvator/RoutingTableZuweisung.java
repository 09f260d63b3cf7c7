package jalvator;

import bsc_main.BIERKonfigurator;
import bsc_main.ConnectToBIER;
import bsc_main.NeuesObjekt;
import bsc_main.ObjectVectorClass;
import bsc_main.RoutingObject;

import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * 
 * Mit diesem Dialog können neue Objekte zur 
 * Routing-Tabelle hinzugefügt oder zu neuen Objekten gemacht werden.
 *
 */
public class RoutingTableZuweisung extends JDialog implements ActionListener {


	private static final long serialVersionUID = -4274734997572015083L;
	/**
	 * 2-dim Objektarray zur Übergabe der Daten an die TableModels nach einer Änderung
	 */
	private static Object[][] daten_routing;
	/**
	 * Tabellenüberschrift für neue Routing-Tabelle
	 */
	private static String[] ueberschrift_routing;
	/**
	 * 2-dim Objektarray zur Übergabe der Daten an die TableModels nach einer Änderung
	 */
	private static Object[][] daten_objekte;
	/**
	 * Tabellenüberschrift für neue Objekte-Tabelle
	 */
	private static String[] ueberschrift_objekte;
	/**
	 * Objekt-Tabelle
	 */
	private static JTable table_routing,table_objekte;
	/**
	 * Scrollbalken für die Tabelle
	 */
	private static JScrollPane scroll_routing, scroll_objekte;
	/**
	 * TableModel für neue Routing-Tabelle
	 */
	private static TableModel_RoutingTabelle model_routing;
	/**
	 * TableModel für neue Objekt-Tabelle
	 */
	private static TableModel_NeueObjekte model_objekte;
	/**
	 * Button zum hinzufügen des selektierten Objektes in die Routingtabelle
	 */
	private JButton hinzufuegen;
	/**
	 * Button zum entfernen des selektierten Objektes aus der Routingtabelle
	 */
	private JButton entfernen;
	/**
	 * Button zum beenden des Dialogs
	 */
	private JButton beenden;
	/**
	 * Button zum Ausführen des Anlernbefehls
	 */
	private static JButton anlernen;
	/**
	 * Routingobjekt
	 */
	private static RoutingObject routingObjekt;
	/**
	 * Neues Objekt
	 */
	private static NeuesObjekt newObject;
	/**
	 * Vektor mit den Routingobjekten
	 */
	private static Vector<RoutingObject> routingObjectVector;
	/**
	 * Vektor mit den neuen Objekten
	 */
	private static Vector<NeuesObjekt> newObjectVector;
	/**
	 * Anzahl der Routingobjekte
	 */
	private static int anzahlRoutingObjekte;
	/**
	 * Anzahl der Objekte
	 */
	private static int anzahlNeueObjekte;
	/**
	 * temporäre Variable
	 */
	private static int tempEintrag;
	/**
	 * Die BIER-ID des zu anlernenden Objektes
	 */
	private static String anlern_bierid;
	/**
	 * Der Typ des zu anlernenden Objektes
	 */
	private static String anlern_typ;

	public static class Typ {
		String typ;
		public Typ(String argTyp) {
			typ = argTyp;}
		public String toString() {
			return typ;}
	}
	/**
	 * Typklasse zur Bezeichnung
	 */
	private static Typ[] typ;
	
	/**
	 * Konstruktor
	 * 
	 * @param parent Eltern-Frame
	 * @param argRect Positionen und Größe des Übergeordneten Fensters
	 */
	public RoutingTableZuweisung(Frame parent,Rectangle argRect) {
		super(parent,"Zuweisung Objekte zur Routing-Tabelle",true);
			addWindowListener(new WindowAdapter() {
				public void windowClosing(WindowEvent event) {
					RoutingTableZuweisung.this.dispose();
					RoutingTableZuweisung.this.setVisible(false);
				}
			});
			
			setLayout(null);
			setResizable(false);
			
			// Indexes into this array are the numeric type codes 0-4. "Schalter" appears for both
			// 1 and 2. The unknown type -1 has no entry; see typBezeichnung.
			typ = new Typ[]{new Typ("Griff"), new Typ("Schalter"), new Typ("Schalter"), new Typ("Reedkontakt"), new Typ("Sensor")};
			
			hinzufuegen = new JButton("hinzufügen");
			entfernen = new JButton("entfernen");
			beenden = new JButton("beenden");
			anlernen = new JButton("anlernen");
			hinzufuegen.setActionCommand("1");
			entfernen.setActionCommand("2");
			anlernen.setActionCommand("3");
			beenden.setActionCommand("0");
			hinzufuegen.addActionListener(this);
			entfernen.addActionListener(this);
			anlernen.addActionListener(this);
			beenden.addActionListener(this);
			
			routingObjectVector = ObjectVectorClass.getRoutingObjekte();
			if (routingObjectVector != null) {
				anzahlRoutingObjekte = routingObjectVector.size();
				
				// Routing rows have five columns. TypNr (index 4) is kept in the data but hidden
				// by the models' getColumnCount, and it is used for lookups.
				daten_routing = new Object[anzahlRoutingObjekte][5];
				ueberschrift_routing = new String[]{"Objekt-ID","BIER-ID", "Typ", "Anlernen", "TypNr"};	
				for(int i=0;i<anzahlRoutingObjekte;i++) {
	
					routingObjekt = routingObjectVector.elementAt(i);
					daten_routing[i][0] = routingObjekt.getObjektID();
					daten_routing[i][1] = routingObjekt.getBierID();
					int objektTyp = Integer.parseInt(routingObjekt.getTyp());
					daten_routing[i][2] = typBezeichnung(objektTyp);
					daten_routing[i][3] = false;
					daten_routing[i][4] = objektTyp;
				}
			} else {
				// With a null data array the model reports 0 rows and a single placeholder header
				// column.
				daten_routing = null;
				ueberschrift_routing = new String[]{"Keine Routingobjekte vorhanden!"};	
			}
			model_routing = new TableModel_RoutingTabelle(daten_routing,ueberschrift_routing);
			table_routing = new JTable(model_routing);
			table_routing.setRowHeight(20);
			// These are registered for the primitive boolean.class, but the routing model reports
			// Boolean.class for column 3. JTable's built-in Boolean checkbox handling therefore
			// applies.
			table_routing.setDefaultEditor(boolean.class, new DefaultCellEditor(new JCheckBox()));
			table_routing.setDefaultRenderer(boolean.class, new DefaultTableCellRenderer());

			scroll_routing = new JScrollPane(table_routing);
			scroll_routing.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
			scroll_routing.setBounds(5,5,380,200);
			add(scroll_routing);
			anlernen.setBounds(5,210,120,20);
			anlernen.setEnabled(false);
			add(anlernen);
			
			newObjectVector = ObjectVectorClass.getNeueObjekte();
			if (newObjectVector != null && newObjectVector.size() > 0) {
				anzahlNeueObjekte = newObjectVector.size();	
				daten_objekte = new Object[anzahlNeueObjekte][3];
				ueberschrift_objekte = new String[]{"Objekt-ID", "Typ", "TypNr"};	
				for(int i=0;i<newObjectVector.size();i++) {
					newObject = newObjectVector.get(i);
					daten_objekte[i][0] = newObject.getObjektid();
					daten_objekte[i][1] = typBezeichnung(newObject.getTyp());
					daten_objekte[i][2] = newObject.getTyp();
				}
			} else {
				daten_objekte = null;
				ueberschrift_objekte = new String[]{"Keine neuen Objekte vorhanden!"};	
			}
			model_objekte = new TableModel_NeueObjekte(daten_objekte,ueberschrift_objekte);
			table_objekte = new JTable(model_objekte);
			table_objekte.setRowHeight(20);
			scroll_objekte = new JScrollPane(table_objekte);
			scroll_objekte.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
			scroll_objekte.setBounds(5,240,380,200);
			add(scroll_objekte);
			
			hinzufuegen.setBounds(5,450,120,20);
			entfernen.setBounds(130,450,120,20);
			beenden.setBounds(255,450,120,20);
			add(hinzufuegen);
			add(entfernen);
			add(beenden);

			int x,y;
			// The dialog opens directly to the right of the parent window, aligned with its top
			// edge.
			x = (int)argRect.getMaxX();
			y = (int)argRect.getMinY();
			setBounds(x,y,400,520);
			setResizable(false);
			setVisible(true);
	}
	

	/**
	 * Gibt die Bezeichnung eines Typs für die Tabellen zurück
	 * 
	 * @param typNr Typ in numerischer Form, -1 für einen unbekannten Typ
	 * @return die Bezeichnung, ein leerer Text für den unbekannten Typ
	 */
	private static Object typBezeichnung(int typNr) {
		return typNr != -1 ? typ[typNr] : "";
	}

	/**
	 * Nimmt die Aktualisierung eines der beiden Tabellen auf Grund eines Hinzufügens oder entfernens vor.
	 * 
	 * @param argAktualisierungRoutingTabelle true Routingobjekte, false neue Objekte werden eingelesen
	 */
	public static void addObjekt_TabelleAktualisierung(boolean argAktualisierungRoutingTabelle) {
		if (argAktualisierungRoutingTabelle) {
			routingObjectVector = ObjectVectorClass.getRoutingObjekte();
			// Unlike the constructor, there is no null check here, so a null routing vector throws
			// NullPointerException.
			anzahlRoutingObjekte = routingObjectVector.size();
			
			daten_routing = new Object[anzahlRoutingObjekte][5];
			ueberschrift_routing = new String[]{"Objekt-ID","BIER-ID", "Typ", "Anlernen", "TypNr"};	
			for(int i=0;i<anzahlRoutingObjekte;i++) {

				routingObjekt = routingObjectVector.elementAt(i);
				daten_routing[i][0] = routingObjekt.getObjektID();
				daten_routing[i][1] = routingObjekt.getBierID();
				int objektTyp = Integer.parseInt(routingObjekt.getTyp());
				daten_routing[i][2] = typBezeichnung(objektTyp);
				daten_routing[i][3] = false;
				daten_routing[i][4] = objektTyp;
			}
			model_routing = new TableModel_RoutingTabelle(daten_routing,ueberschrift_routing);
			table_routing.setModel(model_routing);
		} else {
			newObjectVector = ObjectVectorClass.getNeueObjekte();
			if (newObjectVector != null && newObjectVector.size() > 0) {
				anzahlNeueObjekte = newObjectVector.size();	
				daten_objekte = new Object[anzahlNeueObjekte][3];
				ueberschrift_objekte = new String[]{"Objekt-ID", "Typ", "TypNr"};	
				for(int i=0;i<newObjectVector.size();i++) {
					newObject = newObjectVector.get(i);
					daten_objekte[i][0] = newObject.getObjektid();
					daten_objekte[i][1] = typBezeichnung(newObject.getTyp());
					daten_objekte[i][2] = newObject.getTyp();
				}
			} else {
				daten_objekte = null;
				ueberschrift_objekte = new String[]{"Keine neuen Objekte vorhanden!"};	
			}
			model_objekte = new TableModel_NeueObjekte(daten_objekte,ueberschrift_objekte);
			table_objekte.setModel(model_objekte);
		}
	}
	

    /**
     * Behandelt die Aktionen folgender Knöpfe:
     * <p>
     * - Hinzufügen: Fügt das angewählte Objekt als Routingobjekt hinzu und entfernt es aus der Liste der neuen Objekte
     * <p>
     * - Entfernen: Entfernt das angewählte Objekt aus der Routingtabelle und fügt es den neuen Objekten hinzu
     * <p>
     * - Anlernen: Führt den Anlernvorgang im TargetSystem aus
     * <p>
     * - Beenden: Beendet das Fenster
     * 
     */
	public void actionPerformed(ActionEvent arg0) {

		// The action commands "0" to "3" are set in the constructor; any other command is ignored
		// by the switch.
		int auswahl = Integer.parseInt(arg0.getActionCommand());
		switch (auswahl) {
			case 0: 
					dispose();
					break;
			case 1: int[] hinzufuegendesObjekt = table_objekte.getSelectedRows();
					if (hinzufuegendesObjekt.length > 0) {
						for (int i=0;i<hinzufuegendesObjekt.length;i++) {
							long objektid = Long.parseLong(""+model_objekte.getValueAt(hinzufuegendesObjekt[i],0));
							int objektTyp = Integer.parseInt(""+model_objekte.getValueAt(hinzufuegendesObjekt[i],2));
							newObject = ObjectVectorClass.getEinzelnesNeuesObjekte(objektid, objektTyp);
							int lfdNr=0;
							boolean ende=true;
							anzahlRoutingObjekte = routingObjectVector.size();
							for (int x=0;x<anzahlRoutingObjekte;x++) {
								routingObjekt=routingObjectVector.elementAt(x); 
								// Each routing object's lfdNr is expected to equal its position in
								// the vector; the first position where they differ is taken as a
								// free slot. If none differs, the new object goes after the last
								// one.
								if (routingObjekt.getLfdNr() != x) {
									lfdNr=x;
									ende=false;
									break;
								}
							}
							if (ende) {
								lfdNr=anzahlRoutingObjekte;
							}
							long basisBierid = BIERKonfigurator.getOwnID();
							// The new BIER-ID is the own ID plus the free slot number. For
							// example, with own ID 1000 and slot 2, the ID is 1002. A reused gap
							// therefore reuses its former BIER-ID.
							long neueBierid = basisBierid+lfdNr;
							routingObjekt = new RoutingObject(""+newObject.getObjektid(), ""+neueBierid, ""+newObject.getTyp(), lfdNr);
							ObjectVectorClass.addRoutingObjekt(routingObjekt);
							// The vector is fetched again after each insert so that the gap search
							// for the next selected row sees the object just added.
							routingObjectVector = ObjectVectorClass.getRoutingObjekte();
						}	
						// Deletion runs in a second pass after all inserts because the selected
						// row indices still refer to the unchanged model_objekte. Deleting inside
						// the first loop would not shift those rows in the model.
						for (int i=0;i<hinzufuegendesObjekt.length;i++) {
							long  objektid = Long.parseLong(""+model_objekte.getValueAt(hinzufuegendesObjekt[i],0));
							int objektTyp = Integer.parseInt(""+model_objekte.getValueAt(hinzufuegendesObjekt[i],2));
							ObjectVectorClass.delNeuesObjekt_ueberID(objektid, objektTyp);
						}
						newObjectVector = ObjectVectorClass.getNeueObjekte();
						
						anzahlNeueObjekte = newObjectVector.size();	
						daten_objekte = new Object[anzahlNeueObjekte][3];
						ueberschrift_objekte = new String[]{"Objekt-ID", "Typ", "TypNr"};	
						for(int i=0;i<anzahlNeueObjekte;i++) {
							newObject = newObjectVector.get(i);
							daten_objekte[i][0] = newObject.getObjektid();
							daten_objekte[i][1] = typBezeichnung(newObject.getTyp());
							daten_objekte[i][2] = newObject.getTyp();
						}
						model_objekte = new TableModel_NeueObjekte(daten_objekte,ueberschrift_objekte);
						table_objekte.setModel(model_objekte);
						
						// The current column widths are saved before setModel, because a new model
						// rebuilds the columns with default widths. The hidden TypNr column is not
						// part of the column model.
						TableColumnModel tcm = table_routing.getColumnModel();
						int[] groessen = new int[5];
						if (daten_routing != null) {
							for (int x=0;x<tcm.getColumnCount();x++) {
								TableColumn tableColumn = tcm.getColumn(x);
								groessen[x] = tableColumn.getWidth();
							}
						}
						
						anzahlRoutingObjekte = routingObjectVector.size();
						daten_routing = new Object[anzahlRoutingObjekte][5];
						ueberschrift_routing = new String[]{"Objekt-ID","BIER-ID","Typ", "Anlernen", "TypNr"};	
						for(int i=0;i<anzahlRoutingObjekte;i++) {

							routingObjekt = routingObjectVector.elementAt(i);
							daten_routing[i][0] = routingObjekt.getObjektID();
							daten_routing[i][1] = routingObjekt.getBierID();
							int objektTyp = Integer.parseInt(routingObjekt.getTyp());
							daten_routing[i][2] = typBezeichnung(objektTyp);
							daten_routing[i][3] = false;
							daten_routing[i][4] = objektTyp;
						}
						model_routing = new TableModel_RoutingTabelle(daten_routing,ueberschrift_routing);
						table_routing.setModel(model_routing);
						anlernen.setEnabled(false);
						TableColumnModel tableColumnModel = table_routing.getColumnModel();
						if (daten_routing != null) {
							for (int x=0;x<tableColumnModel.getColumnCount();x++) {
								TableColumn tableColumn = tableColumnModel.getColumn(x);
								tableColumn.setPreferredWidth(groessen[x]);
								tableColumn.setWidth(groessen[x]);
							}
						}
					}
					break;
			case 2: int[] zuentfernendesObjekt = table_routing.getSelectedRows();
		    		for (int i=0;i<zuentfernendesObjekt.length;i++) {
		    			long bierID = Long.parseLong(""+model_routing.getValueAt(zuentfernendesObjekt[i],1));
		    			int objektTyp = Integer.parseInt(""+model_routing.getValueAt(zuentfernendesObjekt[i],4));
		    			// Rows are identified by the BIER-ID and TypNr columns, not by row index,
		    			// so the lookup does not depend on table order.
		    			routingObjekt = ObjectVectorClass.getRoutingObjekt(bierID,objektTyp);
		    			// The removed routing object is returned to the new-objects list with its
		    			// object ID and numeric type, so it can be added again later.
		    			NeuesObjekt objekt = new NeuesObjekt(routingObjekt.getObjektID(),Integer.parseInt(routingObjekt.getTyp()));
						ObjectVectorClass.delRoutingObjekt(routingObjekt);
		    			ObjectVectorClass.addNeuesObjekt(objekt);
		    		}
		    		// Rows are removed one at a time from model_routing, and each removal shifts
		    		// later rows up by one. The tempZaehler offset corrects the index for
		    		// ascending selections. For example, selecting rows 2 and 5 deletes row 2 and
		    		// then row 5-1=4.
		    		tempEintrag = 0;
		    		int tempZaehler=0;
		    		for (int i=0;i<zuentfernendesObjekt.length;i++) {
		    			if (tempEintrag<zuentfernendesObjekt[i]) {
		    				model_routing.loescheZeile(zuentfernendesObjekt[i]-tempZaehler);
		    				tempZaehler++;
		    			} else {
		    				model_routing.loescheZeile(zuentfernendesObjekt[i]);
		    				tempZaehler++;
		    			}
		    			tempEintrag=zuentfernendesObjekt[i];
		    		}
		    		
					// The model built for the deletions above is replaced right after by a model
					// rebuilt from the vectors. The vectors remain the source of truth.
					newObjectVector = ObjectVectorClass.getNeueObjekte();
					
					anzahlNeueObjekte = newObjectVector.size();	
					daten_objekte = new Object[anzahlNeueObjekte][3];
					ueberschrift_objekte = new String[]{"Objekt-ID", "Typ", "TypNr"};	
					for(int i=0;i<anzahlNeueObjekte;i++) {
						newObject = newObjectVector.get(i);
						daten_objekte[i][0] = newObject.getObjektid();
						daten_objekte[i][1] = typBezeichnung(newObject.getTyp());
						daten_objekte[i][2] = newObject.getTyp();
					}
					model_objekte = new TableModel_NeueObjekte(daten_objekte,ueberschrift_objekte);
					table_objekte.setModel(model_objekte);
					
					routingObjectVector = ObjectVectorClass.getRoutingObjekte();
					anzahlRoutingObjekte = routingObjectVector.size();
					
					TableColumnModel tcm = table_routing.getColumnModel();
					int[] groessen = new int[5];
					if (daten_routing != null) {
						for (int x=0;x<tcm.getColumnCount();x++) {
							TableColumn tableColumn = tcm.getColumn(x);
							groessen[x] = tableColumn.getWidth();
						}
					}
					
					daten_routing = new Object[anzahlRoutingObjekte][5];
					ueberschrift_routing = new String[]{"Objekt-ID","BIER-ID","Typ", "Anlernen", "TypNr"};	
					for(int i=0;i<anzahlRoutingObjekte;i++) {

						routingObjekt = routingObjectVector.elementAt(i);
						daten_routing[i][0] = routingObjekt.getObjektID();
						daten_routing[i][1] = routingObjekt.getBierID();
						int objektTyp = Integer.parseInt(routingObjekt.getTyp());
						daten_routing[i][2] = typBezeichnung(objektTyp);
						daten_routing[i][3] = false;
						daten_routing[i][4] = objektTyp;
					}
					model_routing = new TableModel_RoutingTabelle(daten_routing,ueberschrift_routing);
					table_routing.setModel(model_routing);
					anlernen.setEnabled(false);
					TableColumnModel tableColumnModel = table_routing.getColumnModel();
					if (daten_routing != null) {
						for (int x=0;x<tableColumnModel.getColumnCount();x++) {
							TableColumn tableColumn = tableColumnModel.getColumn(x);
							tableColumn.setPreferredWidth(groessen[x]);
							tableColumn.setWidth(groessen[x]);
						}
					}
					break;
			// The anlernen button is enabled only after a checkbox was ticked, which sets
			// anlern_bierid and anlern_typ. Before that, the parse in the getters would fail on
			// null.
			case 3: ConnectToBIER.learn(getAnlern_bierid(),getAnlern_typ());
					break;
		}
	}
	


	/**
	 * Methode zur Kennzeichnung einer Änderung an einem der Elemente der Routingobjekttabelle
	 * 
	 * @param objektID Objekt-ID des anzulernenden Objektes
	 * @param bierID BIER-ID des anzulernenden Objektes
	 * @param typ Typ des anzulernenden Objektes (Textform)
	 * @param typNr Typ des anzulernenden Objektes (numerische Form)
	 * @param argValue Der Wert des anzulernenden Objektes
	 * @param argRow Die Reihe des Objektes
	 * @param argCol Die Spalte des Objektes
	 */
	public static void setVeraenderungAnlernen(String objektID,String bierID,String typ,String typNr,Object argValue, int argRow, int argCol) {
		// hier wird das Objekt zum Anlernen ausgewählt
		anlernen.setEnabled(true);
		setAnlern_bierid(bierID);
		// The lookup by BIER-ID and TypNr must find an object; a null result throws
		// NullPointerException on getTyp.
		RoutingObject tempObjekt=ObjectVectorClass.getRoutingObjekt(Long.parseLong(bierID),Integer.parseInt(typNr));
		setAnlern_typ(tempObjekt.getTyp());
	}


	/**
	 * Setzt die BIER-ID des zu anlernenden Objektes
	 * 
	 * @param argBierID Die zu den einzelnen Objekten dazugehörende BIER-ID
	 */
	public static void setAnlern_bierid(String argBierID) {
		anlern_bierid = argBierID;
	}

	/**
	 * Setzt den Typ des zu anlernenden Objektes
	 * 
	 * @param argTyp Der zu den einzelnen Objekten dazugehörende Typ
	 */
	public static void setAnlern_typ(String argTyp) {
		anlern_typ = argTyp;
	}

	/**
	 * Gibt den Typ des zu anlernenden Objektes zurück
	 * 
	 * @return Der zu den einzelnen Objekten dazugehörende Typ
	 */
	public int getAnlern_typ() {
		return Integer.parseInt(anlern_typ);
	}

	/**
	 * Gibt die BIER-ID des zu anlernenden Objektes zurück
	 * 
	 * @return Die zu den einzelnen Objekten dazugehörende BIER-ID
	 */
	public long getAnlern_bierid() {
		return Long.parseLong(anlern_bierid);
	}
}
