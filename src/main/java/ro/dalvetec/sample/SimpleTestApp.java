/*
 * Opens a 400 by 300 Swing window showing one editable text area with a fixed message, and ends
 * the JVM when that window is closed.
 */
package ro.dalvetec.sample;

import java.awt.Dimension;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JTextArea;

public class SimpleTestApp {

	public static void main(String args[]) {        
        JFrame f = new JFrame ("Simple Test Application");
        f.addWindowListener (new WindowAdapter() {
	        public void windowClosing (WindowEvent e) {
	        	// Exiting here is needed because a JFrame's default close action only hides the
	        	// window and leaves the program running.
	        	System.exit (0);
	        }
        });
        JTextArea ta = new JTextArea ();
        ta.setText("Simple Java application for tests.");
        f.getContentPane().add (ta);
        f.setSize (new Dimension (400, 300));
        f.setVisible (true);
    }
}
