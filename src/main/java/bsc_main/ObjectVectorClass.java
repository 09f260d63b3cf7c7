package bsc_main;

import java.util.Vector;

/**
 * Hält die Routingobjekte und die neuen Objekte. Jede Änderung der Routing-Tabelle wird in die
 * Routing-Datei geschrieben.
 */
public class ObjectVectorClass {

	/**
	 * Vektor mit den Routingobjekten, nach laufender Nummer geordnet
	 */
	private static Vector<RoutingObject> routingObjekte = new Vector<RoutingObject>();
	/**
	 * Vektor mit den neuen Objekten
	 */
	private static Vector<NeuesObjekt> neueObjekte = new Vector<NeuesObjekt>();

	/**
	 * Liest die Routing-Tabelle aus der Routing-Datei ein
	 */
	public static void ladeRoutingObjekte() {
		// This replaces the vector. A reference fetched earlier through getRoutingObjekte keeps
		// the old one.
		routingObjekte = DateiZugriff.leseRoutingTabelle();
	}

	public static Vector<RoutingObject> getRoutingObjekte() {
		// This is the live vector. Changes made through it skip the file write.
		return routingObjekte;
	}

	public static Vector<NeuesObjekt> getNeueObjekte() {
		return neueObjekte;
	}

	/**
	 * Sucht ein Routingobjekt
	 * 
	 * @param bierID BIER-ID des Objektes
	 * @param typ Typ des Objektes
	 * @return das Routingobjekt, null wenn keines passt
	 */
	public static RoutingObject getRoutingObjekt(long bierID, int typ) {
		for (RoutingObject objekt : routingObjekte) {
			// Matches on bierID, unlike getEinzelnesNeuesObjekte, which matches on objektID.
			if (Long.parseLong(objekt.getBierID()) == bierID && Integer.parseInt(objekt.getTyp()) == typ) {
				return objekt;
			}
		}
		return null;
	}

	/**
	 * Sucht ein neues Objekt
	 * 
	 * @param objektID Objekt-ID des Objektes
	 * @param typ Typ des Objektes
	 * @return das neue Objekt, null wenn keines passt
	 */
	public static NeuesObjekt getEinzelnesNeuesObjekte(long objektID, int typ) {
		for (NeuesObjekt objekt : neueObjekte) {
			if (Long.parseLong(objekt.getObjektid()) == objektID && objekt.getTyp() == typ) {
				return objekt;
			}
		}
		return null;
	}

	/**
	 * Fügt ein Routingobjekt an der Stelle seiner laufenden Nummer ein, damit jede laufende Nummer
	 * ihrer Position im Vektor entspricht, und schreibt die Routing-Datei.
	 * 
	 * @param objekt das neue Routingobjekt
	 */
	public static void addRoutingObjekt(RoutingObject objekt) {
		int position = 0;
		// Stops at the first entry with an equal or larger lfdNr. With 0, 1, 3 and a new 2 the
		// position is 2, giving 0, 1, 2, 3.
		while (position < routingObjekte.size() && routingObjekte.get(position).getLfdNr() < objekt.getLfdNr()) {
			position++;
		}
		routingObjekte.add(position, objekt);
		DateiZugriff.schreibeRoutingTabelle(routingObjekte);
	}

	/**
	 * Entfernt ein Routingobjekt und schreibt die Routing-Datei
	 * 
	 * @param objekt das zu entfernende Routingobjekt
	 */
	public static void delRoutingObjekt(RoutingObject objekt) {
		// RoutingObject does not override equals, so only this very instance is removed.
		routingObjekte.remove(objekt);
		DateiZugriff.schreibeRoutingTabelle(routingObjekte);
	}

	public static void addNeuesObjekt(NeuesObjekt objekt) {
		neueObjekte.add(objekt);
	}

	/**
	 * Entfernt ein neues Objekt
	 * 
	 * @param objektID Objekt-ID des Objektes
	 * @param typ Typ des Objektes
	 */
	public static void delNeuesObjekt_ueberID(long objektID, int typ) {
		// Without a match, remove receives null, and no object is removed.
		neueObjekte.remove(getEinzelnesNeuesObjekte(objektID, typ));
	}
}
