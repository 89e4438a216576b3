package eye.swing.term.widget;

import javax.swing.JMenuItem;

/** The menu item of a term action; it is active while the action can work on the focused term. */
public class SingleTermAction extends JMenuItem {
    private final TermAction action;

    public SingleTermAction(TermAction action) {
        super(action.label);
        this.action = action;
        addActionListener(e -> action.perform());
    }

    public boolean isActive() {
        return action.isActive(T.getView());
    }
}
