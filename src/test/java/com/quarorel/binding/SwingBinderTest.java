/*
 * Tests SwingBinder, which ties map keys to Swing components. update copies the map's values into
 * the components, and save writes the component values back to the map. liveBind saves each change
 * of a component property as it happens, and a pattern bind colours a text field and feeds
 * validate().
 */
package com.quarorel.binding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.quarorel.validation.VisualValidationUtils;

import java.util.HashMap;
import java.util.Map;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JSlider;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.JTextField;
import javax.swing.UIManager;

import org.junit.Test;

public class SwingBinderTest {

    @Test
    public void updateFillsTheComponentsAndSaveWritesThemBack() {
        // All values are strings. update converts them for each component: "true" selects the
        // check box, "3" becomes the spinner's Integer 3 and "40" the slider's value.
        Map map = new HashMap();
        map.put("name", "Ada");
        map.put("done", "true");
        map.put("kind", "b");
        map.put("count", "3");
        map.put("level", "40");
        map.put("title", "Hello");
        SwingBinder binder = new SwingBinder(map);
        JTextField name = new JTextField();
        JCheckBox done = new JCheckBox();
        JComboBox kind = new JComboBox(new String[] {"a", "b"});
        JSpinner count = new JSpinner();
        JSlider level = new JSlider(0, 100, 0);
        JLabel title = new JLabel();
        binder.bind("name", name);
        binder.bind("done", done);
        binder.bind("kind", kind);
        binder.bind("count", count);
        binder.bind("level", level);
        // The label is bound through its "text" property, named explicitly here.
        binder.bind("title", title, "text");

        binder.update();
        assertEquals("Ada", name.getText());
        assertTrue(done.isSelected());
        assertEquals("b", kind.getSelectedItem());
        assertEquals(3, count.getValue());
        assertEquals(40, level.getValue());
        assertEquals("Hello", title.getText());

        name.setText("Bob");
        done.setSelected(false);
        level.setValue(70);
        title.setText("Bye");
        // save writes strings back: the cleared check box becomes "false" and slider value 70
        // becomes "70".
        binder.save();
        assertEquals("Bob", map.get("name"));
        assertEquals("false", map.get("done"));
        assertEquals("70", map.get("level"));
        assertEquals("Bye", map.get("title"));
    }

    @Test
    public void savedNumberItemAndDecimalSpinnerValueComeBackOnUpdate() {
        SwingBinder binder = new SwingBinder(new HashMap());
        JComboBox size = new JComboBox(new Integer[] {1, 2});
        JSpinner ratio = new JSpinner(new SpinnerNumberModel(1.5, 0.0, 5.0, 0.5));
        binder.bind("size", size);
        binder.bind("ratio", ratio);
        size.setSelectedItem(2);
        // save stores size 2 and ratio 1.5. The following changes are undone by update.
        binder.save();
        size.setSelectedItem(1);
        ratio.setValue(3.0);
        binder.update();
        // The assertions compare with a boxed Integer 2 and Double 1.5, so update must restore the
        // saved values as those types, not as strings.
        assertEquals(2, size.getSelectedItem());
        assertEquals(1.5, ratio.getValue());
    }

    @Test
    public void liveBoundComponentPropertySavesEachChange() {
        SwingBinder binder = new SwingBinder(new HashMap());
        JLabel label = new JLabel("one");
        binder.liveBind("label", label, "text");
        // setText alone updates the map; no save call is needed.
        label.setText("two");
        assertEquals("two", binder.getMap().get("label"));
        assertEquals("two", label.getText());
    }

    @Test
    public void patternValidatorRecoloursTheFieldAsItIsEdited() {
        SwingBinder binder = new SwingBinder(new HashMap());
        JTextField field = new JTextField();
        // Here the third argument acts as a validation pattern: ".+" needs at least one character,
        // so the empty field is marked invalid at once.
        binder.bind("name", field, ".+");
        assertEquals(VisualValidationUtils.getInvalidFieldBackgroundColor(), field.getBackground());
        assertFalse(binder.validate().isValid());
        // One character matches, and the background returns to the look-and-feel text field colour
        // without any call to the binder.
        field.setText("x");
        assertEquals(UIManager.getColor("TextField.background"), field.getBackground());
        assertTrue(binder.validate().isValid());
    }
}
