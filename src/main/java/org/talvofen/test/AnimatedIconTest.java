/*
 * Shows one label with a black border in a small window, with an AnimatedIcon built from a
 * classpath image as the label's icon, so the animation can be watched; closing the window ends
 * the program.
 */
package org.talvofen.test;

import com.quarorel.swing.AnimatedIcon;

import java.awt.Color;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;

public class AnimatedIconTest {
	public static void main(String args[]) {
		JFrame frm = new JFrame("Animated Icon");
		frm.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

		JLabel test = new JLabel();
		// The same label both receives the icon and is passed into its constructor, so the icon
		// holds a reference to the component that shows it.
		test.setIcon(new AnimatedIcon(new ImageIcon(AnimatedIconTest.class.getResource("/22x22/apps/stylesheet.png")), //$NON-NLS-1$
										4, test));
		test.setBorder(BorderFactory.createLineBorder(Color.BLACK, 1));

		((JComponent)frm.getContentPane()).setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		frm.getContentPane().add(test);
		frm.setSize(200, 200);
		frm.setVisible(true);
	}
}
