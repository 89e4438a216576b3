package eye.swing.term.widget;

/** The term editor that has the focus. */
public class T {
    static TermView current;

    /** The focused term editor, or null when none is shown. */
    public static TermView getView() {
        TermView v = current;
        return v != null && v.isShowing() && v.root.isLive() ? v : null;
    }
}
