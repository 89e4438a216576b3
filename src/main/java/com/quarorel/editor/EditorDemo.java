/*
 * Opens a frame holding a syntax-highlighting text area with a Java token marker, after
 * registering three abbreviation templates in the shared LiveTemplateManager instance.
 * PHPClassLiveTemplate asks for a class name and replaces the word at the caret with a class
 * skeleton, indented to match the current line. LineHighlight paints a cyan band behind lines
 * containing "test" and then passes the call down its chain.
 */
package com.quarorel.editor;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.MouseEvent;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

import org.jalvara.syntax.JSyntaxArea;
import org.jalvara.syntax.LiveTemplate;
import org.jalvara.syntax.LiveTemplateManager;
import org.jalvara.syntax.TextAreaPainter;
import org.jalvara.syntax.TextUtilities;
import org.jalvara.syntax.templates.SimpleLiveTemplate;
import org.jalvara.syntax.tokenmarker.JavaTokenMarker;

public class EditorDemo {

	public static void main(String[] args) {
		JFrame frm = new JFrame("Editor demo");
		
		frm.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		
		LiveTemplateManager.getInstance().put("sout", new SimpleLiveTemplate("echo \"$args.get(1)|\";"));
		LiveTemplateManager.getInstance().put("test", new SimpleLiveTemplate("ich Teste"));
		LiveTemplateManager.getInstance().put("cls", new PHPClassLiveTemplate());
		
		JSyntaxArea area = new JSyntaxArea();
		area.getPainter().addCustomHighlight(new LineHighlight());
		
		area.setTokenMarker(new JavaTokenMarker());
		
		frm.getContentPane().add(area);

		frm.pack();
		
		frm.setVisible(true);
	}
	
	public static class PHPClassLiveTemplate implements LiveTemplate {
		public void expandText(JSyntaxArea textarea) {
			// Selecting the word first lets setSelectedText below replace the typed abbreviation
			// rather than insert text beside it.
			textarea.selectWord();
			
			String lineText = textarea.getLineText(textarea.getCaretLine());
			String whiteSpace = TextUtilities.getLeadingWhitespace(lineText);
			
			String className = JOptionPane.showInputDialog("Class name:");
			// A cancelled dialog yields null, so this leaves the word selected and inserts
			// nothing.
			if (className == null) return;
			StringBuffer buf = new StringBuffer();
			buf.append("class ");
			buf.append(className);
			buf.append(" {\n");
			// Each line after the first gets the original line's indent; the first line needs none
			// because it replaces the word in place.
			buf.append(whiteSpace);
			buf.append("\tfunction ");
			buf.append(className);
			buf.append("() {\n");
			buf.append(whiteSpace);
			buf.append("\t\t\n");
			buf.append(whiteSpace);
			buf.append("\t}\n");
			buf.append(whiteSpace);
			buf.append("}");
			
			// The caret step after this backs up 2 * indent + 5 characters, the text after the
			// body's two tabs ("\n", indent, "\t}\n", indent, "}"). So a caret at the end of the
			// insertion lands right after those tabs.
			textarea.setSelectedText(buf.toString());

			// place the caret inside the generated constructor body
			textarea.setCaretPosition(textarea.getCaretPosition() - whiteSpace.length() * 2 - 5);
		}

		public void expandText(JSyntaxArea textarea, String[] words) {
			expandText(textarea);
		}
	}

	public static class LineHighlight implements TextAreaPainter.Highlight {
		
		private JSyntaxArea textArea;
		private TextAreaPainter.Highlight next;
		
		public void init(JSyntaxArea textArea, TextAreaPainter.Highlight next) {
			this.textArea = textArea;
			this.next = next;
		}
		
		/**
		 * Needs init to have stored the text area. This highlight paints first and the next one
		 * afterwards, so the next draws over the cyan band.
		 */
		public void paintHighlight(Graphics gfx, int line, int y) {
			String lineText = textArea.getLineText(line);
			if (lineText.indexOf("test") != -1) {
				Color oldColor = gfx.getColor();
				gfx.setColor(Color.CYAN);
				FontMetrics fm = textArea.getPainter().getFontMetrics();
				gfx.fillRect(textArea.getPainter().getLeftBorder() + 1,
					y + fm.getLeading() + fm.getMaxDescent(),
					textArea.getWidth(), textArea.getLineHeight());
				gfx.setColor(oldColor);
			}
			
			if (next != null) next.paintHighlight(gfx, line, y);
		}

		public String getToolTipText(MouseEvent evt) {
			return "My Tooltip";
		}
	}

}
