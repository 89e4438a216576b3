package org.talvofen.search;

import static org.junit.Assert.assertEquals;
import static org.talvofen.EditorTestSupport.button;
import static org.talvofen.EditorTestSupport.answer;
import static org.talvofen.EditorTestSupport.click;
import static org.talvofen.EditorTestSupport.find;
import static org.talvofen.EditorTestSupport.waitForComponent;

import java.awt.Container;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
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
        button(panel, "Replace").doClick();
    }

    @Test
    public void replacesAllMatchesLiterallyOrByRegex() {
        area.setText("a.b a.b axb");
        button(panel, "Regular expression").doClick(); // regex off: the dot is literal
        replace("a.b", "c");
        assertEquals("c c axb", area.getText());

        button(panel, "Regular expression").doClick();
        replace("a(.)b", "[$1]");
        assertEquals("c c [x]", area.getText());
    }

    @Test
    public void lineAnchorsMatchAtLineBreaksOnlyWithMultiline() {
        area.setText("a\na");
        replace("^a", "b");
        assertEquals("b\na", area.getText());
        button(panel, "Multiline").doClick();
        replace("^a", "b");
        assertEquals("b\nb", area.getText());
    }

    @Test
    public void replacesOnlyWithinTheSelection() {
        area.setText("one one one");
        area.select(4, 11);
        button(panel, "Selected text only").doClick();
        replace("one", "two");
        assertEquals("one two two", area.getText());
    }

    @Test
    public void searchAsksToGoOnAndYesSelectsTheNextMatch() throws Exception {
        area.setText("pear pear");
        find(panel, JTextField.class).get(0).setText("pear");
        click(button(panel, "Search"));
        JOptionPane question = waitForComponent(JOptionPane.class, JDialog.class, null);
        assertEquals("A match has been selected. Go on with the next match?", question.getMessage());
        assertEquals(0, area.getSelectionStart());
        answer("");
        waitForComponent(JOptionPane.class, JDialog.class, null);
        assertEquals(5, area.getSelectionStart());
        answer(null);
    }
}
