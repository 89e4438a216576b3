package com.jidesoft.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.awt.Window;

import org.junit.Test;
import org.talvofen.test.JideTest;

/**
 * The licence check of the JIDE test main refuses its key, so no window is built.
 */
public class LicenceCheckTest {

    @Test
    public void jideTestMainIsRefused() {
        int windows = Window.getWindows().length;
        try {
            JideTest.main(new String[0]);
            fail("licence accepted");
        } catch (SecurityException expected) {
            assertEquals(windows, Window.getWindows().length);
        }
    }
}
