package eye.swing.term.widget;

import eye.vodel.term.RootTermVodel;
import eye.vodel.term.TermVodel;

import java.awt.BorderLayout;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/** The editor of one tab: its variables, one a line as "name = formula". */
public class TermView extends JPanel {
    public final RootTermVodel root;
    private final DefaultListModel<TermVodel> terms = new DefaultListModel<>();
    public final JList<TermVodel> list = new JList<>(terms);

    public TermView(RootTermVodel root) {
        super(new BorderLayout());
        this.root = root;
        list.setCellRenderer((l, term, index, selected, focus) -> {
            javax.swing.JLabel label = new javax.swing.JLabel(term.getName() + " = " + term.toPrettyString());
            label.setOpaque(selected);
            label.setBackground(l.getSelectionBackground());
            return label;
        });
        list.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent e) {
                T.current = TermView.this;
            }
        });
        add(new JScrollPane(list), BorderLayout.CENTER);
        T.current = this;
        reload();
    }

    /** Shows the root's terms again, keeping the selection where it can. */
    public void reload() {
        TermVodel selected = list.getSelectedValue();
        terms.clear();
        for (TermVodel t : root.getChildren()) {
            terms.addElement(t);
        }
        list.setSelectedValue(selected != null && terms.contains(selected) ? selected : null, true);
        repaint();
    }

    /** The selected term, else the first of the tab; null in an empty tab. */
    public TermVodel getTerm() {
        TermVodel t = list.getSelectedValue();
        if (t == null && root.getChildCount() > 0) {
            t = root.getChild(0);
        }
        return t;
    }
}
