/*
 * Puts one button along the bottom edge of a frame; each click asks for a name in an input dialog
 * owned by that frame, then reports the answer in a message dialog shown over the same frame.
 */
package org.talvofen.test;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JFrame;

import org.talvofen.util.DefaultDialogPanel;

public class GlassPaneDialogTest {
	public static void main(String args[]) {
		final JFrame frm = new JFrame("Test");
		frm.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
				
		JButton btn = new JButton("Hello World");		
		btn.addActionListener(new ActionListener() {			
			public void actionPerformed(ActionEvent e) {
				String name = DefaultDialogPanel.showInputDialog(frm, "Name:");
				// Only a null result takes the else branch; any string, even an empty one, is
				// echoed back.
				if (name != null) { 
					DefaultDialogPanel.showMessageDialog(frm, String.format("You entered '%s' as name", name));
				} else {
					DefaultDialogPanel.showMessageDialog(frm, "Ok, so you don't want to tell me your name?");
				}
			}
		});
		
		frm.add(btn, BorderLayout.PAGE_END);
		frm.setSize(500, 500);
		frm.setVisible(true);		
	}
}
