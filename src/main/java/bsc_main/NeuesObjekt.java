package bsc_main;

/**
 * Ein vom BIER gemeldetes Objekt, das noch nicht in der Routing-Tabelle steht.
 */
public class NeuesObjekt {

	/**
	 * Objekt-ID des Objektes
	 */
	private String objektID;
	/**
	 * Typ des Objektes: 0 Griff, 1 und 2 Schalter, 3 Reedkontakt, 4 Sensor, -1 unbekannt
	 */
	private int typ;

	/**
	 * Erstellt ein NeuesObjekt
	 * 
	 * @param argObjektID Objekt-ID
	 * @param argTyp Typ (numerische Form)
	 */
	public NeuesObjekt(String argObjektID, int argTyp) {
		// The ID is kept as text, but ObjectVectorClass parses it with Long.parseLong, so it must
		// be numeric.
		objektID = argObjektID;
		typ = argTyp;
	}

	public String getObjektid() {
		return objektID;
	}

	public int getTyp() {
		return typ;
	}
}
