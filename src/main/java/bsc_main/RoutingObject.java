package bsc_main;

/**
 * Ein Eintrag der Routing-Tabelle: ein Objekt, das unter einer BIER-ID weitergeleitet wird.
 */
public class RoutingObject {

	/**
	 * Objekt-ID des Objektes
	 */
	private String objektID;
	/**
	 * BIER-ID, unter der das Objekt weitergeleitet wird
	 */
	private String bierID;
	/**
	 * Typ des Objektes (numerische Form als Text)
	 */
	private String typ;
	/**
	 * Laufende Nummer, der Platz des Objektes in der Routing-Tabelle
	 */
	private int lfdNr;

	/**
	 * Erstellt ein RoutingObject
	 * 
	 * @param argObjektID Objekt-ID
	 * @param argBierID BIER-ID
	 * @param argTyp Typ (numerische Form als Text)
	 * @param argLfdNr laufende Nummer
	 */
	public RoutingObject(String argObjektID, String argBierID, String argTyp, int argLfdNr) {
		objektID = argObjektID;
		bierID = argBierID;
		// The type stays text; lookups parse it with Integer.parseInt, and "-1" stands for an
		// unknown type.
		typ = argTyp;
		// lfdNr is the sort key of addRoutingObjekt. In the routing files of the tests, bierID is
		// 1000 + lfdNr, e.g. 1002 for lfdNr 2.
		lfdNr = argLfdNr;
	}

	public String getObjektID() {
		return objektID;
	}

	public String getBierID() {
		return bierID;
	}

	public String getTyp() {
		return typ;
	}

	public int getLfdNr() {
		return lfdNr;
	}
}
