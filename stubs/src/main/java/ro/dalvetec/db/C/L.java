// Stand-in for the XML editor application that hosts the MarkLogic session (host not served).
package ro.dalvetec.db.C;

/** Options of a database session; the stand-in has none. */
public class L {
}
