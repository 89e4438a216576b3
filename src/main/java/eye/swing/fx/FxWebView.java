package eye.swing.fx;

import java.awt.BorderLayout;

import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JScrollPane;

/** Shows an HTML page (with Swing's HTML view; no JavaFX is needed). */
public class FxWebView extends JComponent {
    private final JEditorPane pane = new JEditorPane("text/html", "");

    public FxWebView() {
        setLayout(new BorderLayout());
        pane.setEditable(false);
        add(new JScrollPane(pane), BorderLayout.CENTER);
    }

    public void setHtml(String html) {
        pane.setText(html);
        pane.setCaretPosition(0);
    }
}
