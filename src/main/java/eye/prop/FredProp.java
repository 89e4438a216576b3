package eye.prop;

/** A macro-economic series of FRED/ALFRED, named Fred_ and its series id. */
public class FredProp extends Prop {

    public FredProp(PropMap owner, String seriesId) {
        super(owner, "Fred_" + seriesId, "Fred: " + seriesId,
                "FRED series " + seriesId + " (https://fred.stlouisfed.org/series/" + seriesId + ")",
                OpType.numOp, null);
        source = "FRED";
        global = true;
    }

    /**
     * The prop of the series a FRED or ALFRED link names; a series not known yet is added to the
     * This entity. Null when the link names no series.
     */
    public static Prop getFromPermalink(String url) {
        String u = url.trim();
        int q = u.indexOf('?');
        String id = null;
        if (u.contains("/series/")) {
            id = u.substring(u.indexOf("/series/") + 8, q > 0 ? q : u.length());
        } else if (q > 0 && u.contains("seid=")) {
            id = u.substring(u.indexOf("seid=") + 5).split("&")[0];
        }
        if (id != null) {
            id = id.replaceAll("/+$", "");
        }
        if (id == null || !id.matches("[A-Za-z0-9_]+")) {
            return null;
        }
        PropLookupService lookup = PropLookupService.get();
        Prop known = lookup.getProp("Fred_" + id);
        if (known != null) {
            return known;
        }
        FredProp p = new FredProp(lookup.getThisEntity(), id);
        p.register();
        return p;
    }
}
