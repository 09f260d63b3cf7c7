package jalvator;

import javax.swing.table.AbstractTableModel;

/**
 * 
 * Model für die Objektanzeige mit Checkboxanzeige
 *
 */
public class TableModel_RoutingTabelle extends AbstractTableModel {

	private static final long serialVersionUID = -2080096655768435611L;
	/**
	 * 2-dim Objektarray mit den Daten der einzelnen Zellen
	 */
	private Object[][] daten;
	/**
	 * 1-dim String array mit den Daten der einzelnen Überschriften
	 */
	private String[] ueberschrift;
	private int geloeschteZeilen=0;

	/**
	 * Instanziiert ein neues RoutingTableModel
	 * 
	 * @param argDaten 2-dim Objektarray mit den einträgen für die einzelnen Zeilen und Spalten
	 * @param argUeberschrift 	 1-dim Array mit den einträgen für die einzelnen Spalten
	 */
	public TableModel_RoutingTabelle(Object[][] argDaten, String[] argUeberschrift) {
		this.daten = argDaten;
		this.ueberschrift = argUeberschrift;
	}
	
	/**
	 * Gibt die Anzahl der angezeigten Spalten zurück
	 * 
	 * @return Anzahl der Spalten
	 */
	public int getColumnCount() {
		// A single header means the placeholder text, shown as one column. Otherwise the TypNr
		// column at index 4 is hidden.
		if (ueberschrift.length == 1) {
			return 1;
		} else {
			return ueberschrift.length-1;
		}
	}
	
	/**
	 * Gibt die Anzahl der Zeilen zurück. Wenn keine vorhanden sind 0
	 * 
	 * @return Anzahl der Zeilen, 0 wenn keine Daten vorhanden
	 */
	public int getRowCount() {
		if (daten != null && daten.length>0) {
			return daten.length-geloeschteZeilen;
		} else {
			return 0;
		}

	}
	
	/**
	 * Gibt die Beschreibungen der einzelnen Spalten zurück
	 * 
	 * @return Beschreibung der Spalte{x}
	 */
	public String getColumnName(int col){
		return ueberschrift[col];
	}
	
	/**
	 * Überprüft ob eine Zelle editierbar ist. Wenn, dann nur die Zellen der Checkbox "anlernen"
	 */
	public boolean isCellEditable(int argRow, int argCol) {
		if(argCol == 3) {
			return true;
		} else {
			return false;
		}
	}
	
	/**
	 * Gibt die im Daten-Array an der übergebenen Position gespeicherten Daten zurück
	 *
	 * @param argRow Reihen-Index
	 * @param argCol Spaltenindex
	 * @return Daten in DatenArray{Reihe}{Spalte}
	 */
	public Object getValueAt(int argRow,int argCol){
		return daten[argRow][argCol];
	}
	
	/**
	 * 	Wenn die Spalte 3 ausgewählt ist, dann wird für die Ausgabe der "Boolean" Wert benutzt. Für die übrigen String.
	 * 
	 * @param argCol Die Spalte der die Klasse zurückgegeben wird
	 */
	public Class getColumnClass(int argCol) {
		if(argCol == 3) {
			return Boolean.class;
		}
		else {
			return  String.class;
		}
	}

	/**
	 * Hier wird festgestellt, wann es zu einer Änderung der Daten in einer Zelle kommt.
	 * In diesem Abschnitt wird jedoch nur nach "Anlernen" gecheckt
	 * 
	 * @param argValue Zu setzender Value
	 * @param argRow Zeilenbezeichnung
	 * @param argCol Spaltenbezeichnung
	 */
	public void setValueAt(Object argValue , int argRow,int argCol) {
		if(argCol == 3) {
			// Ticking one checkbox clears all others, so at most one object is selected for
			// learning at a time.
			if((Boolean)argValue == true) {
				// daten.length also covers rows already removed by loescheZeile. Their nulled
				// cells are overwritten with false here.
				for(int i=0;i < daten.length;i++) {
					daten[i][3]=false;
					fireTableCellUpdated(i,3);
				}
				daten[argRow][3]=argValue;
				
				String objektID = ""+getValueAt(argRow,0);
				String bierID = ""+getValueAt(argRow,1);
				String typ = ""+getValueAt(argRow,2);
				String typNr = ""+getValueAt(argRow,4);
					
				RoutingTableZuweisung.setVeraenderungAnlernen(objektID, bierID, typ, typNr,argValue,argRow,argCol);
			} else {
				daten[argRow][3]=false;
				fireTableCellUpdated(argRow,3);
			}
		}
	}
	
	/**
	 * Löscht die angegebene Zeile
	 * 
	 * @param argRow Index der zu löschenden Zeile
	 */
	public void loescheZeile(int argRow) {
		for (int i=argRow;i<getRowCount();i++) {
			// All columns are shifted, the hidden TypNr column included.
			for(int j=0;j<ueberschrift.length;j++) {
				if (i != (getRowCount()-1)) {
					daten[i][j]=daten[i+1][j];
				} else {
					daten[i][j]=null;
				}
			}
		}
		// The array is never shrunk. getRowCount subtracts this counter instead.
		geloeschteZeilen++;
		fireTableRowsDeleted(argRow, argRow);
	}
}
