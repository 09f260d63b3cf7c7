package jalvator;

import javax.swing.table.AbstractTableModel;

/**
 * 
 * Model für die Objektanzeige
 *
 */
public class TableModel_NeueObjekte extends AbstractTableModel {


	private static final long serialVersionUID = 8173265194709688401L;
	/**
	 * 2-dim Objektarray mit den Daten der einzelnen Zellen
	 */
	private Object[][] daten;
	/**
	 * 1-dim String array mit den Daten der einzelnen Überschriften
	 */
	private String[] ueberschrift;
	/**
	 * Anzahl der gelöschten Zeilen
	 */
	private int geloeschteZeilen=0;

	/**
	 * Instanziiert ein neues TableModel für die neuen Objekte
	 * 
	 * @param argDaten 2-dim Objektarray mit den einträgen für die einzelnen Zeilen und Spalten
	 * @param argUeberschrift 1-dim Array mit den einträgen für die einzelnen Spalten
	 */
	public TableModel_NeueObjekte(Object[][] argDaten, String[] argUeberschrift) {
		this.daten = argDaten;
		this.ueberschrift = argUeberschrift;
	}
	
	/**
	 * Gibt die Anzahl der angezeigten Spalten zurück
	 * 
	 * @return Anzahl der Spalten
	 */
	public int getColumnCount() {
		// A single header means the placeholder text, which is shown as one column. Otherwise the
		// last column (TypNr) is hidden from the view but still readable through getValueAt.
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
			// Deleted rows stay in the array as null-filled tail entries, so the visible count is
			// the array length minus deletions.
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
	 * Überprüft ob eine Zelle editierbar ist
	 */
	public boolean isCellEditable(int argRow, int argCol) {
		return false;
	}
	
	/**
	 * Gibt die im Daten-Array an der übergebenen Position gespeicherten Daten zurück
	 *
	 * @param rowIndex Reihen-Index
	 * @param columnIndex Spaltenindex
	 * @return Daten in DatenArray{Reihe}{Spalte}
	 */
	public Object getValueAt(int rowIndex,int columnIndex){
		return daten[rowIndex][columnIndex];
	}
	
	/**
	 * gibt für beide Spalten String zurück
	 * 
	 * @param argCol Die Spalte der die Klasse zurückgegeben wird
	 */
	public Class getColumnClass(int argCol) {
		return String.class;
	}

	/**
	 * Löscht die angegebene Zeile
	 * 
	 * @param argRow Index der zu löschenden Zeile
	 */
	public void loescheZeile(int argRow) {
		// Rows after argRow shift up one position and the last visible row is cleared. The hidden
		// TypNr column is moved with its row.
		for (int i=argRow;i<getRowCount();i++) {
			for(int j=0;j<ueberschrift.length;j++) {
				if (i != (getRowCount()-1)) {
					daten[i][j]=daten[i+1][j];
				} else {
					daten[i][j]=null;
				}
			}
		}
		geloeschteZeilen++;
		fireTableRowsDeleted(argRow, argRow);
	}
}
