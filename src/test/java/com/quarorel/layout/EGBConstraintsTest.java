/*
 * Tests EGBConstraints on GridBagLayout panels. Gap lists and numeric gaps add strut components
 * for rows and columns. A string code sets constraint fields, with named styles and a default
 * style that normalize restores, and an unknown setting is refused.
 */
package com.quarorel.layout;

import static org.junit.Assert.assertEquals;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;

import org.junit.Test;

public class EGBConstraintsTest {

	@Test
	public void gapListsPutStrutsInRowsAndColumnsSkippingPref() {
		JPanel panel = new JPanel(new GridBagLayout());
		// Each number in a list adds one strut and "pref" adds none, so three struts result. The
		// entry at list index i lands at grid index i + 1: row 5 at gridy 1, row 10 at gridy 3,
		// and column 8 at gridx 2.
		new EGBConstraints(panel, "5, pref, 10", "pref, 8");
		GridBagLayout layout = (GridBagLayout) panel.getLayout();
		assertEquals(3, panel.getComponentCount());
		assertEquals(5, panel.getComponent(0).getPreferredSize().height);
		assertEquals(1, layout.getConstraints(panel.getComponent(0)).gridy);
		assertEquals(3, layout.getConstraints(panel.getComponent(1)).gridy);
		assertEquals(8, panel.getComponent(2).getPreferredSize().width);
		assertEquals(2, layout.getConstraints(panel.getComponent(2)).gridx);
	}

	@Test
	public void numericGapPutsRowGapInRowsAndColumnGapInColumns() {
		JPanel panel = new JPanel(new GridBagLayout());
		// Row gap 5 gives the first strut a height of 5, and column gap 8 gives the second a width
		// of 8.
		new EGBConstraints().installGap(panel, 1, 1, 5, 8);
		assertEquals(5, panel.getComponent(0).getPreferredSize().height);
		assertEquals(8, panel.getComponent(1).getPreferredSize().width);
	}

	@Test
	public void codeSetsFieldsAndNormalizeRestoresTheDefaultStyle() {
		// The constructor's code is the default style. "wide" is applied through "style:", and
		// "padding: 3 6" is added on top.
		EGBConstraints c = new EGBConstraints("anchor: line_start");
		c.addStyle("wide", "fill: horizontal, margin: 2 4");
		c.xy(1, 2, "style: wide; padding: 3 6");
		assertEquals(GridBagConstraints.HORIZONTAL, c.fill);
		// weightx 1.0 is not in the style text; it comes with the horizontal fill. "margin: 2 4"
		// gives top and bottom 2 and left and right 4.
		assertEquals(1.0, c.weightx, 0);
		assertEquals(new Insets(2, 4, 2, 4), c.insets);
		assertEquals(3, c.ipady);
		assertEquals(6, c.ipadx);
		// normalize clears the fill set through xy, keeps the default style's LINE_START anchor
		// and resets gridx to RELATIVE.
		c.normalize();
		assertEquals(GridBagConstraints.NONE, c.fill);
		assertEquals(GridBagConstraints.LINE_START, c.anchor);
		assertEquals(GridBagConstraints.RELATIVE, c.gridx);
		// Settings are split by ";": row sets gridy, col sets gridx and rowspan sets gridheight.
		c.encode("row: 2; col: 5; rowspan: 3");
		assertEquals(2, c.gridy);
		assertEquals(5, c.gridx);
		assertEquals(3, c.gridheight);
	}

	@Test(expected = IllegalArgumentException.class)
	public void unknownSettingIsRefused() {
		new EGBConstraints().encode("colour: red");
	}
}
