/*
 * Static helpers used across the editor: building maps from key/value pairs, searching arrays,
 * restyling popup menus with a title strip, adding Swing margins, showing localised dialogs,
 * camel-hump abbreviation and matching, Velocity template rendering, saving XML and translating
 * globs to regular expressions. The only shared state is the lazily created popup title border,
 * which every restyled popup reuses. Popup restyling relies on the two nested classes: the border
 * paints the title taken from the popup's "label" client property, and the item UI repaints each
 * menu entry. Every parse overload ends in a Velocity evaluation and returns the rendered text.
 */
package org.talvofen;

import com.quarorel.plaf.PgsLookAndFeel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;
import java.awt.font.FontRenderContext;
import java.awt.font.LineMetrics;
import java.awt.geom.AffineTransform;
import java.awt.geom.Rectangle2D;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.HashMap;
import java.util.Map;
import java.util.Stack;
import java.util.regex.Pattern;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.plaf.PopupMenuUI;
import javax.swing.plaf.basic.BasicMenuItemUI;
import javax.swing.plaf.basic.BasicPopupMenuUI;
import javax.xml.transform.Result;
import javax.xml.transform.Source;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.velocity.VelocityContext;
import org.apache.velocity.app.Velocity;
import org.talvofen.vfs.VFSFile;
import org.w3c.dom.Document;

public class Utils {
    
    /**
     * Even positions are keys and odd positions are values, cast without checks; plist("a", 1,
     * "b", 2) gives {a=1, b=2}. With assertions disabled, an odd count throws
     * ArrayIndexOutOfBoundsException when the last key is read.
     */
    public static <K, T> Map<K, T> plist(Object... args) {
    assert args.length % 2 == 0;
    
    HashMap<K, T> map = new HashMap<K, T>();
    for(int i = 0; i < args.length; i += 2) {
        map.put((K) args[i], (T) args[i + 1]);
    }
    return map;
    }
    
    /**
     * Compares with equals on each array element in order and returns the first matching index, or
     * -1 if nothing matches.
     */
    public static int indexOf(Object[] stack, Object obj) {
	for(int i = 0; i < stack.length; i++)
	    if(stack[i].equals(obj)) return i;
	return -1;
    }
    
    /**
     * Created on the first enableSpecialUI call and then shared by every popup that method
     * restyles.
     */
    private static TitledPopupMenuBorder titledPopupMenuBorder;
    
    public static JPopupMenu enableSpecialUI(JPopupMenu popup) {
	if(titledPopupMenuBorder == null)
	    titledPopupMenuBorder = new TitledPopupMenuBorder();
	
	// The popup gets the basic UI whatever the installed look and feel is, so painting follows the
	// plain Swing path that the title border and item UI expect.
	popup.setUI((PopupMenuUI) BasicPopupMenuUI.createUI(popup));
	// The title border is placed inside the popup's existing border, so its top inset reserves
	// room for the title above the first item.
	popup.setBorder(BorderFactory.createCompoundBorder(popup.getBorder(), titledPopupMenuBorder));
	
	// Items already in the popup are converted here, and the listener below converts any item
	// added later; both steps are needed so every entry gets the same look.
	for(int i = 0; i < popup.getComponentCount(); i++) {
	    Component c = popup.getComponent(i);
	    if(c instanceof JMenuItem)
		((JMenuItem) c).setUI(SpecialMenuItemUI.createUI((JMenuItem) c));
	}
	
	// Removing an item needs no handling, because the UI belongs to the removed item.
	popup.addContainerListener(new ContainerListener() {
	   public void componentAdded(ContainerEvent e) {
	       if(e.getChild() instanceof JMenuItem)
		   ((JMenuItem) e.getChild()).setUI(SpecialMenuItemUI.createUI((JMenuItem) e.getChild()));
	   }
	   
	   public void componentRemoved(ContainerEvent e) {}
	});
	
	return popup;
    }
    
    public static boolean any(char c, char... search) {
	for(char s : search) if(s == c) return true;
	return false;
    }

    /**
     * Reserves a strip at the top of a popup and paints its "label" client property there, centred
     * horizontally.
     */
    private static class TitledPopupMenuBorder implements Border {
	/**
	 * Static, so the first instance measures the label font once and all later instances return
	 * the same Insets object.
	 */
	private static Insets insets;
	public TitledPopupMenuBorder() {
	    if(insets == null) {
		insets = new Insets(0, 0, 0, 0);
		Font font = UIManager.getFont("Label.font");
		LineMetrics metrics = font.getLineMetrics("Label.font", new FontRenderContext(new AffineTransform(), false, true));
		// Only the top inset is set; the other sides stay zero. The height is one line of the
		// label font plus 4 pixels of padding.
		insets.top = (int) metrics.getHeight() + 4;
	    }
	}
	
	/**
	 * The popup must have its "label" client property set to a String before it is painted,
	 * because that text is drawn as the title.
	 */
	public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
	    JPopupMenu popup = (JPopupMenu) c;
	    Color oldColor = g.getColor();
	    g.setColor(UIManager.getColor("Label.background"));
	    // The whole given area is filled, not only the top strip; the menu items then paint over
	    // the part below the inset. The previous colour is restored at once so later drawing is
	    // unaffected.
	    g.fillRect(x, y, width, height);
	    g.setColor(oldColor);

	    Font font = UIManager.getFont("Label.font");
	    FontMetrics fm = g.getFontMetrics(font);
	    Font oldFont = g.getFont();
	    
	    g.setFont(font);
	    
	    String label = (String) popup.getClientProperty("label");
	    
	    Rectangle2D r = fm.getStringBounds(label, g);
	    
	    g.setColor(UIManager.getColor("Label.foreground"));
	    // x centres the text in the popup: with a width of 200 and text 60 wide, it starts at x +
	    // 100 - 30 = x + 70. y puts the baseline one pixel plus leading plus ascent below the top.
	    g.drawString(label, 
		    x + ((popup.getWidth() >> 1) - ((int) r.getWidth() >> 1)), 
		    y + 1 + fm.getLeading() + fm.getAscent()
	    );
	    
	    g.setFont(oldFont);
	}
	
	public Insets getBorderInsets(Component c) {
	    return insets;
	}
	
	public boolean isBorderOpaque() {
	    return true;
	}
    }
    
    /**
     * Menu item UI that paints a light background and, while an item is armed, a highlighted box
     * inset by 2 pixels.
     */
    private static class SpecialMenuItemUI extends BasicMenuItemUI {
	public static SpecialMenuItemUI createUI(JComponent c) {
	    return new SpecialMenuItemUI();
	}

	@Override
	protected void installDefaults() {
	    super.installDefaults();

	    // Under the PGS look and feel, the item's icon is also cleared and the "allow.no.icon"
	    // property is set.
	    menuItem.setBackground(UIManager.getColor("controlLtHighlight"));
	    if(UIManager.getLookAndFeel() instanceof PgsLookAndFeel) {
		menuItem.putClientProperty("allow.no.icon", Boolean.TRUE);
		menuItem.setIcon(null);
	    }
	}

	/**
	 * Paints nothing for non-opaque items. Otherwise it fills the whole item with its own
	 * background; when armed, it fills the area from (2,2) with the selection colour and outlines
	 * it in activeCaptionBorder.
	 */
	@Override
	protected void paintBackground(Graphics g, JMenuItem menuItem, Color bgColor) {
	    if (menuItem.isOpaque()) {
		Color oldColor = g.getColor();
		Dimension size = menuItem.getSize();
		g.setColor(menuItem.getBackground());
		g.fillRect(0, 0, size.width, size.height);
		if (menuItem.getModel().isArmed()) {
		    g.setColor(bgColor);
		    g.fillRect(2, 2, size.width - 3, size.height - 3);
		    g.setColor(UIManager.getColor("activeCaptionBorder"));
		    g.drawRect(2, 2, size.width - 4, size.height - 4);
		}
		g.setColor(oldColor);
	    }
	}
    }
    
    
    public static JComponent addMargin(JComponent c, int sides) {
	return addMargin(c, sides, sides, sides, sides);
    }
    
    /**
     * The top value is used for the bottom and the left value for the right.
     */
    public static JComponent addMargin(JComponent c, int top, int left) {
	return addMargin(c, top, left, top, left);
    }
    
    /**
     * The empty margin border goes outside the component's current border, so any existing border
     * stays visible inside the margin.
     */
    public static JComponent addMargin(JComponent c, int top, int left, int bottom, int right) {
	c.setBorder(BorderFactory.createCompoundBorder(
		BorderFactory.createEmptyBorder(top, left, bottom, right), c.getBorder()));
	return c;
    }
    
    public static String showInputDialog(String i18nKey, String defaultValue) {
	return JOptionPane.showInputDialog(SimpleEdit.getMainFrame(), SimpleEdit.getString(i18nKey), defaultValue);
    }
    
    public static void showMessageDialog(String i18nKey) {
	JOptionPane.showMessageDialog(SimpleEdit.getMainFrame(), SimpleEdit.getString(i18nKey));
    }
    
    /**
     * Keeps the first character, every uppercase character, and each character that follows an
     * underscore. Example: "getFile_name" becomes "gFn".
     */
    public static String getCamelHumps(String str) {
	if(str == null || str.length() == 0) return str;

	StringBuffer buffer = new StringBuffer();
	buffer.append(str.charAt(0));
	
	int length = str.length();

	boolean appendNext = false;
	for(int i = 1; i < length; i++) {
	    char hump = str.charAt(i);
	    if(appendNext || Character.isUpperCase(hump)) buffer.append(hump);
	    // The underscore itself is never kept unless it is uppercase or follows another
	    // underscore; it only marks the next character to keep.
	    appendNext = (hump == '_');
	}

	return buffer.toString();
    }

    public static boolean isCamelHumpVersion(String hump, String str) {
	return isCamelHumpVersion(hump, str, "_-");
    }

    /**
     * Builds a regular expression from the hump and tests the whole of str against it. Each hump
     * character is matched literally. An uppercase hump character may be preceded by lowercase
     * letters or digits. A character listed in validHumpCharacters may be preceded by word
     * characters. Anything may follow the last one. Example: "gFN" builds g, [a-z0-9]*F,
     * [a-z0-9]*N, .*, which matches "getFileName". Because matches needs the whole string to fit,
     * str must begin with the hump's first character.
     */
    public static boolean isCamelHumpVersion(String hump, String str, String validHumpCharacters) {
	StringBuilder buffer = new StringBuilder();
	
	int length = hump.length();
	for(int i = 0; i < length; i++) {
	    char ch = hump.charAt(i);
	    if(validHumpCharacters.indexOf(ch) != -1) buffer.append("[\\w\\d]*");
	    else if(Character.isUpperCase(ch)) buffer.append("[a-z0-9]*");
	    buffer.append(Pattern.quote(String.valueOf(ch)));
	}
	buffer.append(".*");
	
	// An empty hump produces ".*", so every string matches.
	return str.matches(buffer.toString());
    }
    
    /**
     * A missing template throws FileNotFoundException from the FileReader constructor before any
     * evaluation. The reader is always closed afterwards, and a failure to close is only printed.
     */
    public static String parse(File template, VelocityContext context) throws FileNotFoundException {
	FileReader reader = new FileReader(template);
	try {
	    return parse(reader, context);
	} finally {
	    try {
		reader.close();
	    } catch (IOException e) {
		e.printStackTrace();
	    }
	}
    }

    /**
     * Reads the whole VFS file content as a string in the editor's default encoding before
     * evaluating it.
     */
    public static String parse(VFSFile template, VelocityContext context) {
	return parse(new StringReader(template.getContent(SimpleEdit.DEFAULT_ENCODING)), context);
    }

    /**
     * The stream is decoded with the platform default charset and is not closed here.
     */
    public static String parse(InputStream template, VelocityContext context) {
	return parse(new InputStreamReader(template), context);
    }

    /**
     * Velocity errors are printed and not rethrown, so the caller gets whatever was written before
     * the failure, which may be an empty string.
     */
    public static String parse(Reader template, VelocityContext context) {
	StringWriter out = new StringWriter();
	try {
	    Velocity.evaluate(context, out, "", template);
	} catch (Exception e) {
	    e.printStackTrace();
	}
	return out.toString();
    }

    public static String parse(String template, VelocityContext context) {
	StringWriter out = new StringWriter();
	try {
	    Velocity.evaluate(context, out, "", template);
	} catch (Exception e) {
	    e.printStackTrace();
	}
	return out.toString();
    }

    /**
     * Prints the regex for a sample glob: "*.{php,html}" becomes ".*\.(php|html)".
     */
    public static void main(String[] args) {
	System.out.println("Regexp: " + glob2regex("*.{php,html}"));
    }

    /**
     * Returns the text after the last dot. A name without a dot gives lastIndexOf -1, so the whole
     * name comes back, and a name ending in a dot gives an empty string.
     */
    public static String getFileExtension(String filename) {
	int end = filename.lastIndexOf('.');
	return filename.substring(end + 1);
    }

    public static File toFile(VFSFile file) {
	return new File(file.getPath());
    }
    
    /**
     * Serialises the DOM with a default Transformer into the VFS file's output stream. The stream
     * is closed and the file system's pending command is completed even if the transform throws.
     */
    public static void save(VFSFile file, Document doc) throws TransformerException, IOException {
	Source source = new DOMSource(doc);
	OutputStream out;
	Result result = new StreamResult(out = file.getOuputStream());
	Transformer xformer = TransformerFactory.newInstance().newTransformer();
	try {
	    xformer.transform(source, result);
	} finally {
	    out.close();
	    file.getFileSystem().completePendingCommand();
	}
    }
    
    public static void save(File file, Document doc) throws TransformerException {
	Source source = new DOMSource(doc);
	Result result = new StreamResult(file);
	Transformer xformer = TransformerFactory.newInstance().newTransformer();
	xformer.transform(source, result);
    }
    
    /**
     * Translates glob wildcards into regular expression syntax: * becomes .*, ? becomes a single
     * dot, and {a,b} becomes (a|b).
     */
    public static String glob2regex(CharSequence glob) {
	StringBuilder regex = new StringBuilder();

	int length = glob.length();
	// Each open brace pushes the GROUP marker, so a comma turns into an alternation only inside a
	// brace group, and nested groups close in order.
	Stack<Object> status = new Stack<Object>();
	Object GROUP = new Object();
	boolean backslash = false;

	for(int i = 0; i < length; i++) {
	    char current = glob.charAt(i);
	    
	    // A character after a backslash is emitted with a backslash in front of it, so the regex
	    // treats it literally. A trailing lone backslash emits nothing.
	    if(backslash) {
		regex.append('\\');
		regex.append(current);
		backslash = false;
		continue;
	    }

	    switch(current) {
	    case '*':
		regex.append(".*");
		break;
	    case '?':
		regex.append('.');
		break;
	    case ',':
		if(!status.isEmpty() && status.peek() == GROUP) regex.append('|');
		else regex.append(',');
		break;
	    case '{':
		regex.append('(');
		status.push(GROUP);
		break;
	    // A closing brace with no open group is escaped and kept as a literal brace.
	    case '}':
		if(!status.isEmpty() && status.peek() == GROUP) {
		    regex.append(')');
		    status.pop();
		} else regex.append("\\}");
		break;
	    case '\\':
		backslash = true;
		break;
	    // These regex metacharacters are escaped so they match themselves. Every character not
	    // handled by a case passes through unchanged.
	    case '(': case ')': case '|': case '+': case '.':
		regex.append('\\');
		regex.append(current);
		break;
	    default:
		regex.append(current);
		break;
	    }
	}

	return regex.toString();
    }
}
