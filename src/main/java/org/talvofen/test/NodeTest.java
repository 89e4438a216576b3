/*
 * Builds a root node with six leaves and shows them in a list view with a sort order set. An Add
 * button appends a leaf from user input to the same root while the view stays on screen, so new
 * entries go through the node the view was built on.
 */
package org.talvofen.test;

import com.quarorel.nodes.AbstractLeaf;
import com.quarorel.nodes.AbstractNode;
import com.quarorel.nodes.Node;
import com.quarorel.nodes.NodeListView;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class NodeTest {
	public static void main(String args[]) {
		final Node root = new AbstractNode("root");
		String tmp[] = { "Gotthard", "evenless", "Linkin Park", "Good Charlotte", "Farin Urlaub", "Muff Potter" };
		for (String string : tmp) {
			root.add(new AbstractLeaf(string));
		}
		
		JFrame frm = new JFrame("Node Demo");
		frm.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		
		NodeListView view = new NodeListView(root);
		view.setSortOrder(1);
		frm.add(view);
		
		JButton add = new JButton(new AbstractAction("Add") {
			public void actionPerformed(ActionEvent e) {
				String item = JOptionPane.showInputDialog("Artist name:");
				// JOptionPane returns null when the dialog is cancelled, and then nothing is
				// added; an empty string is still added as a leaf.
				if (item != null) {
					root.add(new AbstractLeaf(item));
				}
			}			
		});
		
		frm.add(add, BorderLayout.PAGE_END);
		
		frm.pack();
		frm.setVisible(true);		
	}
}
