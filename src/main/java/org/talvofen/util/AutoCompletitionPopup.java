/*
 * Shows completion choices in a popup window owned by the main frame, as a filtered list under a
 * label that displays the current filter. While the popup is open the list keeps focus and handles
 * the keys itself. Typed word characters extend the filter and are also inserted into the text
 * area, and backspace shortens both. Enter or a separator applies the selected item, and Tab
 * overwrites the whole word. show must run first, because it records the text area that every
 * other path writes into.
 */
package org.talvofen.util;

import com.jidesoft.popup.JidePopup;
import com.quarorel.swing.UnderlineBorder;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.plaf.metal.MetalLookAndFeel;

import org.jalvara.syntax.JSyntaxArea;
import org.jalvara.syntax.TextUtilities;
import org.talvofen.SimpleEdit;

public class AutoCompletitionPopup extends JPanel {

    private JList list;

    private JidePopup popup;
    /**
     * Set by show and null before the first show, so the key handlers and applyValue depend on
     * show having run.
     */
    private JSyntaxArea textarea;
    private FilteredListModel model;
    private JLabel filterLabel;

    public AutoCompletitionPopup(List<AutoCompletionItem> choices) {
        super(new BorderLayout());

        // Items are matched against each item's code, not its display name.
        model = new FilteredListModel(new CamelHumpListModelFilterer(), choices);
        list = new JList(model);
        list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        list.setBorder(null);
        list.setCellRenderer(new AutoCompletionListCellRenderer());

        // With focus traversal keys disabled, Tab reaches keyTyped as '\t' instead of moving
        // focus.
        list.setFocusTraversalKeysEnabled(false);
        list.addFocusListener(new FocusListener() {
            public void focusGained(FocusEvent e) {
            }

            // Losing focus closes the popup without applying anything.
            public void focusLost(FocusEvent e) {
                popup.hidePopup(true);
            }
        });

        list.getActionMap().put("completition-selected", new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                applyValue(false);
            }
        });
        list.getInputMap().put(KeyStroke.getKeyStroke("pressed ENTER"), "completition-selected");
        list.addKeyListener(new KeyListener() {
            public void keyTyped(KeyEvent e) {
                // A word character extends the filter; if exactly one item then matches, it is
                // applied at once and the character itself is not inserted, since the item's code
                // replaces the word part left of the caret.
                if (Character.isLetterOrDigit(e.getKeyChar()) || e.getKeyChar() == '_' || e.getKeyChar() == '-') {

                    String text = String.valueOf(e.getKeyChar());
                    model.addFilter(text);

                    if (model.getSize() == 1) {
                        applyValue(((AutoCompletionItem) model.getElementAt(0)).getCode(), false);
                        return;
                    }

                    // Otherwise the character also goes into the text area, keeping the editor
                    // text in step with the filter, and focus is handed back to the list later on
                    // the event queue.
                    textarea.setSelectedText(text);
                    filterLabel.setText(model.getFilter());

                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            list.requestFocus();
                        }
                    });
                } else if (isOneOf(e.getKeyChar(), ';', ',', ' ', '.', ':')) {
                    applyValue(false);
                    textarea.setSelectedText(String.valueOf(e.getKeyChar()));
                } else if (e.getKeyChar() == '\t') {
                    applyValue(true);
                }

                // Reached by every path except the single-match return above; consuming keeps the
                // list from also acting on the character.
                e.consume();
            }
            
            public boolean isOneOf(char c, char... chars){
                for(char test: chars)
                    if(test == c)
                        return true;
                    
                return false;
            }

            public void keyPressed(KeyEvent e) {
                // relocate selection
                if (e.getKeyCode() == KeyEvent.VK_UP && list.getSelectedIndex() == 0) {
                    list.setSelectedIndex(list.getModel().getSize() - 1);
                    e.consume();
                } else if (e.getKeyCode() == KeyEvent.VK_DOWN
                                && list.getSelectedIndex() == list.getModel().getSize() - 1) {
                    list.setSelectedIndex(0);
                    e.consume();
                }
            }

            public void keyReleased(KeyEvent e) {
            }
        });

        list.getActionMap().put("completition-removed", new AbstractAction() {
            public void actionPerformed(ActionEvent e) {
                String filter = model.getFilter();
                // A filter of one character or none cannot shrink further, so the popup closes and
                // the character before the caret is deleted.
                if (filter.length() <= 1) {
                    popup.hidePopup(true);
                    int pos = textarea.getCaretPosition();
                    textarea.select(pos - 1, pos);
                    textarea.setSelectedText("");
                    SwingUtilities.invokeLater(new Runnable() {
                        public void run() {
                            textarea.requestFocus();
                        }
                    });
                    return;
                }

                // Example: filter 'abc' becomes 'ab', the character before the caret is deleted
                // and the list is filtered again.
                filter = filter.substring(0, filter.length() - 1);
                int pos = textarea.getCaretPosition();
                textarea.select(pos - 1, pos);
                textarea.setSelectedText("");

                model.setFilter(filter);
                filterLabel.setText(filter);

                SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        list.requestFocus();
                    }
                });
            }
        });
        list.getInputMap().put(KeyStroke.getKeyStroke("pressed BACK_SPACE"), "completition-removed");

        JScrollPane scroll = new JScrollPane(list);
        scroll.setBorder(null);
        scroll.setPreferredSize(new Dimension(250, 150));

        add(scroll, BorderLayout.CENTER);

        filterLabel = new JLabel();
        filterLabel.setOpaque(true);
        filterLabel.setBackground(MetalLookAndFeel.getPrimaryControlShadow());
        filterLabel.setForeground(MetalLookAndFeel.getWhite());
        filterLabel.setBorder(new UnderlineBorder(MetalLookAndFeel.getPrimaryControlDarkShadow()));
        add(filterLabel, BorderLayout.PAGE_START);

        popup = new JidePopup();
        // The popup cannot be attached or moved, and its default focus goes to the list so that
        // keys reach the handlers above.
        popup.setOwner(SimpleEdit.getMainFrame());
        popup.setAttachable(false);
        popup.setMovable(false);
        popup.getContentPane().add(this);
        popup.setDefaultFocusComponent(list);
    }

    public JList getList() {
        return list;
    }

    /**
     * Shows this popup at the specified location.
     * 
     * @param parent
     * @param x
     * @param y
     */
    public void show(JSyntaxArea parent, int x, int y) {
        textarea = parent;

        // With a single match no popup appears; that item is applied straight away.
        if (model.getSize() == 1) {
            applyValue(false);
            return;
        }

        Point p = new Point(x, y);
        SwingUtilities.convertPointToScreen(p, parent);
        popup.showPopup(p.x, p.y, parent);
    }

    /**
     * Applies the selected item, or the first one when nothing is selected; with an empty list it
     * only closes the popup and returns focus.
     */
    public void applyValue(boolean overwrite) {
        if (list.getModel().getSize() > 0)
            applyValue(((AutoCompletionItem) (list.getSelectedValue() != null ? list.getSelectedValue()
                            : list.getModel().getElementAt(0))).getCode(), overwrite);
        else {
            popup.hidePopup(true);

            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    textarea.requestFocus();
                }
            });
        }
    }

    public void applyValue(String value, boolean overwrite) {
        // With overwrite (Tab), the whole word at the caret is replaced; without it, only the part
        // left of the caret is replaced and the text to its right stays.
        if (overwrite) {
            textarea.selectWord();
            textarea.setSelectedText(value);
        } else {
            int line = textarea.getCaretLine();
            String lineText = textarea.getLineText(line);

            int pos = textarea.getCaretPosition();
            int lineStartOffset = textarea.getLineStartOffset(line);
            int linePos = pos - lineStartOffset;

            // replace the word part left of the caret
            int wordStart = TextUtilities.findWordStart(lineText, linePos, "_$");
            if (wordStart != -1) {
                textarea.select(lineStartOffset + wordStart, pos);
                textarea.setSelectedText(value);
            }
        }

        popup.hidePopup(true);
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                textarea.requestFocus();
            }
        });
    }

    /**
     * Selecting index 0 makes the first match the default for Enter and separators.
     */
    public void setFilteredText(String text) {
        model.setFilter(text);
        filterLabel.setText(text);
        list.setSelectedIndex(0);
    }

    /**
     * Returns the text which is filtered at the moment.
     * 
     * @return The text.
     */
    public String getFilteredText() {
        return model.getFilter();
    }

}
