package org.talvofen.search;

import static org.junit.Assert.assertEquals;
import static org.talvofen.EditorTestSupport.find;

import java.awt.Container;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JTextField;

import org.jalvara.syntax.JSyntaxArea;
import org.junit.Test;

public class SearchAndReplaceTest {

    private final JSyntaxArea area = new JSyntaxArea();
    private final Container panel = SearchAndReplace.createPanel(area);

    private void replace(String search, String replacement) {
        List<JTextField> fields = find(panel, JTextField.class);
        fields.get(0).setText(search);
        fields.get(1).setText(replacement);
        button("Replace").doClick();
    }

    private AbstractButton button(String text) {
        for (AbstractButton b : find(panel, AbstractButton.class)) {
            if (text.equals(b.getText())) {
                return b;
            }
        }
        throw new AssertionError(text);
    }

    @Test
    public void replacesAllMatchesLiterallyOrByRegex() {
        area.setText("a.b a.b axb");
        button("Regular expression").doClick(); // regex off: the dot is literal
        replace("a.b", "c");
        assertEquals("c c axb", area.getText());

        button("Regular expression").doClick();
        replace("a(.)b", "[$1]");
        assertEquals("c c [x]", area.getText());
    }

    @Test
    public void replacesOnlyWithinTheSelection() {
        area.setText("one one one");
        area.select(4, 11);
        button("Selected text only").doClick();
        replace("one", "two");
        assertEquals("one two two", area.getText());
    }
}
