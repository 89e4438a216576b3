/*
 * Fills a UIDefaults table for this look by passing both class and component defaults straight to
 * XertoMetalUtils, adding no entries of its own.
 */
package com.jidesoft.plaf.pgs;

import com.jidesoft.plaf.vsnet.VsnetMetalUtils;
import com.jidesoft.plaf.xerto.XertoMetalUtils;

import javax.swing.UIDefaults;

public class PgsMetalUtils extends VsnetMetalUtils {
    public static void initClassDefaults(UIDefaults table) {
        XertoMetalUtils.initClassDefaults(table);
    }

    public static void initComponentDefaults(UIDefaults table) {
        XertoMetalUtils.initComponentDefaults(table);
    }
}
