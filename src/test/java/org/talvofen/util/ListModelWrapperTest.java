package org.talvofen.util;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Collections;

import javax.swing.JList;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

import org.junit.Test;

public class ListModelWrapperTest {

    @Test
    public void aListShowsTheReplacedList() {
        ListModelWrapper model = new ListModelWrapper(Collections.EMPTY_LIST);
        JList list = new JList(model);
        final ListDataEvent[] changed = new ListDataEvent[1];
        model.addListDataListener(new ListDataListener() {
            public void intervalAdded(ListDataEvent e) {
            }

            public void intervalRemoved(ListDataEvent e) {
            }

            public void contentsChanged(ListDataEvent e) {
                changed[0] = e;
            }
        });
        model.setList(Arrays.asList("a", "b"));
        assertEquals(2, list.getModel().getSize());
        assertEquals("b", list.getModel().getElementAt(1));
        assertEquals(1, changed[0].getIndex1());
    }
}
