/*
 * Shows a frame with one button that opens a popup menu holding a plain label and five items; the
 * items have no listeners, so choosing one does nothing but close the menu.
 */
package org.talvofen.test;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;

public class PopupMenuTest {
	public static void main(String args[]) {
		JFrame frm = new JFrame("Test");
			frm.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		
		final JPopupMenu menu = new JPopupMenu();
		menu.add(new JLabel("Title"));
		menu.add(new JMenuItem("Test"));
		menu.add(new JMenuItem("Test 2"));
		menu.add(new JMenuItem("Test 3"));
		menu.add(new JMenuItem("Test 4"));
		menu.add(new JMenuItem("Test 5"));
		
		// The cast relies on a JFrame's default content pane being a JPanel.
		JPanel panel = (JPanel)frm.getContentPane();		
		final JButton btn = new JButton("Show Popupmenu");
		btn.addActionListener(new ActionListener() {		
			public void actionPerformed(ActionEvent e) {
				// Offsets 0, 0 are relative to the button, so the menu opens at its top-left
				// corner.
				menu.show(btn, 0, 0);				
			}
		});
		panel.add(btn);
		frm.pack();
		frm.setVisible(true);		
	}
}
