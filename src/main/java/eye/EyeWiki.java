package eye;

/** The client's help pages, shipped next to this class. */
public class EyeWiki {

    /** The page on the special variable prefixes (plot_, detail_, assert_ ...). */
    public static String getSpecialVariables() {
        return EyeWiki.class.getResource("special-variables.html").toString();
    }
}
