package org.talvofen.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.event.ActionEvent;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import javax.swing.Action;
import javax.swing.KeyStroke;

import org.junit.Test;
import org.talvofen.test.AnnotatedActionTest;

public class ActionObjectTest {

    @Test
    public void annotatedMethodsBecomeActions() {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut(new PrintStream(printed, true));
        try {
            AnnotatedActionTest.main(new String[0]);
            Action withEvent = new AnnotatedActionTest().getAction("doSomethingWithEvent");
            withEvent.actionPerformed(new ActionEvent(this, 1, "go"));
        } finally {
            System.setOut(out);
        }
        assertTrue(printed.toString().startsWith("Test!"));
        assertTrue(printed.toString().contains("cmd=go"));

        Action action = new AnnotatedActionTest().getAction("doSomething");
        assertEquals("Test", action.getValue(Action.NAME));
        assertEquals(KeyStroke.getKeyStroke("control K"), action.getValue(Action.ACCELERATOR_KEY));
        assertNull(new AnnotatedActionTest().getAction("unknown"));
    }
}
