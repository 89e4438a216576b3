package org.jalvara.syntax;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.jalvara.syntax.tokenmarker.BatchFileTokenMarker;
import org.jalvara.syntax.tokenmarker.BshTokenMarker;
import org.jalvara.syntax.tokenmarker.CCTokenMarker;
import org.jalvara.syntax.tokenmarker.CSSTokenMarker;
import org.jalvara.syntax.tokenmarker.CTokenMarker;
import org.jalvara.syntax.tokenmarker.EiffelTokenMarker;
import org.jalvara.syntax.tokenmarker.HTMLTokenMarker;
import org.jalvara.syntax.tokenmarker.IDLTokenMarker;
import org.jalvara.syntax.tokenmarker.JSPTokenMarker;
import org.jalvara.syntax.tokenmarker.JavaScriptTokenMarker;
import org.jalvara.syntax.tokenmarker.JavaTokenMarker;
import org.jalvara.syntax.tokenmarker.MakefileTokenMarker;
import org.jalvara.syntax.tokenmarker.PHPTokenMarker;
import org.jalvara.syntax.tokenmarker.PLSQLTokenMarker;
import org.jalvara.syntax.tokenmarker.PatchTokenMarker;
import org.jalvara.syntax.tokenmarker.PerlTokenMarker;
import org.jalvara.syntax.tokenmarker.PlainTextTokenMarker;
import org.jalvara.syntax.tokenmarker.PropsTokenMarker;
import org.jalvara.syntax.tokenmarker.PythonTokenMarker;
import org.jalvara.syntax.tokenmarker.ShellScriptTokenMarker;
import org.jalvara.syntax.tokenmarker.TSQLTokenMarker;
import org.jalvara.syntax.tokenmarker.TeXTokenMarker;
import org.jalvara.syntax.tokenmarker.TokenMarker;
import org.jalvara.syntax.tokenmarker.XMLTokenMarker;

/**
 * A registry of token markers and the file extensions they support.
 * <p>
 * Register a {@link TokenMarker} together with its extensions:
 * 
 * <pre>
 * TokenMarkerManager tokenMarker = TokenMarkerManager.getInstance();
 * tokenMarker.addMarker(new CCTokenMarker(), new String[] { &quot;cpp&quot; });
 * </pre>
 * 
 * A registered {@link TokenMarker} can be retrieved by its name:
 * 
 * <pre>
 * TokenMarker marker = TokenMarkerManager.getInstance().getMarkerByName(&quot;MyTokenMarker&quot;);
 * </pre>
 * 
 * <p>
 * or by one of its supported extensions:
 * 
 * <pre>
 * TokenMarker marker = TokenMarkerManager.getInstance().getMarkerByExtension(&quot;cpp&quot;);
 * 
 * // or
 * TokenMarker marker = TokenMarkerManager.getTokenMarker(&quot;cpp&quot;);
 * </pre>
 * 
 * <p>
 * For an unknown extension, the {@link PlainTextTokenMarker} instance is returned.
 * 
 * @see TokenMarker
 * @see JSyntaxArea
 * @see PlainTextTokenMarker
 */
public class TokenMarkerManager {
	// {{{ member variables
	private static TokenMarkerManager INSTANCE;
	/**
	 * Both collections are static, so every TokenMarkerManager shares them. The values in
	 * extensionMap are positions in markerList, so entries must never be removed or reordered, or
	 * the extension lookups would point at the wrong marker.
	 */
	private static List markerList = new ArrayList();
	private static Map extensionMap = new HashMap();
	// }}}

	// {{{ get singleton instance
	public static TokenMarkerManager getInstance() {
		if (INSTANCE == null) {
			INSTANCE = new TokenMarkerManager();
			// The defaults are added only when the singleton is first created. Calling
			// initDefaults again appends a second copy of every marker.
			INSTANCE.initDefaults();
		}
		return INSTANCE;
	}
	// }}}

	// {{{ .getMarkerByName() : find token marker instance by name
	/**
	 * Gets the {@link TokenMarker} registered by his name.
	 * 
	 * @param name the name of your token marker
	 * @return the corresponding TokenMarker or <code>null</code>
	 */
	public TokenMarker getMarkerByName(String name) {
		// This is a linear scan, so if a name was registered twice the first marker wins. A null
		// name throws NullPointerException.
		int size = markerList.size();
		for (int i = 0; i < size; i++) {
			TokenMarker tm = (TokenMarker) markerList.get(i);
			if (name.equals(tm.getName()))
				return tm;
		}
		return null;
	}
	// }}}

	// {{{ .getMarkerByExtension() : find token marker instance by extension
	/**
	 * Gets the {@link TokenMarker} registered by one of his supported extensions.
	 * Remember register your token marker, it's not automatic. In other words,
	 * use {@link #addExtension(String, TokenMarker)} or
	 * {@link #addExtensions(String[], TokenMarker)}.
	 * 
	 * @param ext the extension of your token marker
	 * @return the corresponding TokenMarker, or the registered
	 *         {@link PlainTextTokenMarker} if the extension is unknown
	 */
	public TokenMarker getMarkerByExtension(String ext) {
		// The lookup is an exact, case-sensitive key match without a leading dot: "cpp" matches
		// but ".cpp" and "CPP" do not. A null or unknown ext falls back to the plain text marker,
		// which is null if none is registered.
		Integer index = (Integer) extensionMap.get(ext);
		if (index == null)
			return getInstance(PlainTextTokenMarker.class);
		// The index was taken when the extension was registered, so it stays valid only while
		// markerList keeps its order.
		return (TokenMarker) markerList.get(index.intValue());
	}
	// }}}

	// {{{ .getInstance() : get a token marker by your class
	/**
	 * Gets the {@link TokenMarker} registered by your token marker class.
	 * 
	 * @param clazz your token marker class
	 * @return the corresponding TokenMarker or <code>null</code>
	 */
	public TokenMarker getInstance(Class clazz) {
		int size = markerList.size();
		for (int i = 0; i < size; i++) {
			TokenMarker tm = (TokenMarker) markerList.get(i);
			// Classes are compared by name, so only the exact class matches and a subclass does
			// not. The first registered match is returned.
			if (clazz.getName().equals(tm.getClass().getName()))
				return tm;
		}
		return null;
	}
	// }}}

	// {{{ .addMarker() : add a new token marker instance
	/**
	 * Adds a new token marker. Always, who add the new token marker creates the
	 * {@link TokenMarker} instance. If the {@link TokenMarker} already exists, this
	 * method will create a duplicate entry in the {@link TokenMarker} list.
	 * 
	 * @param tm a {@link TokenMarker} instance
	 * @return the receiver
	 */
	public TokenMarkerManager addMarker(TokenMarker tm) {
		// A marker added without extensions can be found only by name, by class or through
		// iterator().
		markerList.add(tm);
		return this;
	}
	// }}}

	// {{{ .addMarker() : add new token marker and its supported extensions
	/**
	 * Adds a new token marker with its supported extensions. Always, who add the new
	 * token marker creates the {@link TokenMarker} instance. If the
	 * {@link TokenMarker} already exists, this method will create a duplicate
	 * entry in the {@link TokenMarker} list.
	 * 
	 * @param tm a {@link TokenMarker} instance
	 * @param extensions the supported extensions of the {@link TokenMarker}
	 * @return the receiver
	 */
	public TokenMarkerManager addMarker(TokenMarker tm, String[] extensions) {
		// The marker must be in the list before addExtensions runs, because that method reads its
		// position with indexOf.
		markerList.add(tm);
		addExtensions(extensions, tm);
		return this;
	}
	// }}}

	// {{{ .addExtensions() : add an array extensions for an token marker
	public TokenMarkerManager addExtensions(String[] extensions, TokenMarker tm) {
		// indexOf gives the first equal entry. If tm was never added, the stored id is -1 and a
		// later lookup of these extensions fails in markerList.get. Re-registering an extension
		// replaces its earlier mapping.
		Integer markerId = new Integer(markerList.indexOf(tm));
		int length = extensions.length;
		for (int i = 0; i < length; i++)
			extensionMap.put(extensions[i], markerId);
		return this;
	}
	// }}}

	// {{{ ~addExtension() : add an extension for an token marker
	public TokenMarkerManager addExtension(String extension, TokenMarker tm) {
		// The same rules as addExtensions apply: tm must already be added, and a repeated
		// extension is overwritten.
		Integer markerId = new Integer(markerList.indexOf(tm));
		extensionMap.put(extension, markerId);
		return this;
	}
	// }}}

	// {{{ ~iterator() : iterate token markers
	public Iterator iterator() {
		// This iterates the live shared list. Removing through it would shift positions that
		// extensionMap relies on.
		return markerList.iterator();
	}
	// }}}

	// {{{ initialize the default token markers and its supported extensions
	/**
	 * Initializes the default token markers.
	 */
	public void initDefaults() {
		// Registration order sets each marker's list position. It does not have to match the int
		// constants below, because getTokenMarker(int) looks markers up by class.
		addMarker(new BatchFileTokenMarker(), new String[] { "bat" });
		addMarker(new CCTokenMarker(), new String[] { "cpp" });
		addMarker(new CTokenMarker(), new String[] { "c" });
		addMarker(new CSSTokenMarker(), new String[] { "css" });
		addMarker(new EiffelTokenMarker(), new String[] { "eiffel" });
		addMarker(new HTMLTokenMarker(), new String[] { "htm", "html", "tpl", "xhtml" });
		addMarker(new IDLTokenMarker(), new String[] { "idl" });
		addMarker(new JSPTokenMarker(), new String[] { "jsp" });
		addMarker(new JavaScriptTokenMarker(), new String[] { "js" });
		addMarker(new JavaTokenMarker(), new String[] { "java" });
		addMarker(new BshTokenMarker(), new String[] { "bsh" });
		// No Perl marker is registered here, so PerlTokenMarker ids resolve to null until one is
		// added.
		addMarker(new MakefileTokenMarker(), new String[] { "make" });
		addMarker(new PHPTokenMarker(), new String[] { "php", "php3", "php4", "php5", "phps" });
		addMarker(new PLSQLTokenMarker(), new String[] { "plsql" });
		addMarker(new PatchTokenMarker(), new String[] { "patch" });
		addMarker(new PlainTextTokenMarker(), new String[] { "txt" });
		addMarker(new PropsTokenMarker(), new String[] { "properties", "props", "ini" });
		addMarker(new PythonTokenMarker(), new String[] { "py" });
		addMarker(new ShellScriptTokenMarker(), new String[] { "sh" });
		addMarker(new TSQLTokenMarker(), new String[] { "tsql" });
		addMarker(new TeXTokenMarker(), new String[] { "tex" });
		addMarker(new XMLTokenMarker(), new String[] { "xml", "xslt", "xsd", "xul" });
	}
	// }}}

	// {{{ static members
	// {{{ other members
	public static final int BatchFileTokenMarker = 0;
	public static final int CCTokenMarker = 1;
	public static final int CTokenMarker = 2;
	public static final int EiffelTokenMarker = 3;
	public static final int HTMLTokenMarker = 4;
	public static final int IDLTokenMarker = 5;
	public static final int JavaScriptTokenMarker = 6;
	public static final int JavaTokenMarker = 7;
	public static final int MakefileTokenMarker = 8;
	public static final int PatchTokenMarker = 9;
	public static final int PerlTokenMarker = 10;
	public static final int PHPTokenMarker = 11;
	public static final int PLSQLTokenMarker = 12;
	public static final int PropsTokenMarker = 13;
	public static final int PythonTokenMarker = 14;
	public static final int ShellScriptTokenMarker = 15;
	public static final int SQLTokenMarker = 16;
	public static final int TeXTokenMarker = 17;
	public static final int TSQLTokenMarker = 18;
	public static final int XMLTokenMarker = 19;
	public static final int PlainTextTokenMarker = 20;
	public static final int BeanShellTokenMarker = 21;
	public static final int CSSTokenMarker = 22;
	public static final int JSPTokenMarker = 23;
	// }}}

	// {{{ ~getTokenMarker() : get easy way the default token markers
	/**
	 * Gets the {@link TokenMarker} registered for one of the constants of
	 * this class. {@link PlainTextTokenMarker} is the default marker.
	 * 
	 * @param id a constant in <code>TokenMarkerManager</code>
	 * @return a instance of {@link TokenMarker}
	 */
	public static TokenMarker getTokenMarker(int id) {
		// Each id is resolved by class against the singleton, which creates and fills it on first
		// use. The result is null when no marker of that class is registered.
		switch (id) {
		case BatchFileTokenMarker:
			return getInstance().getInstance(BatchFileTokenMarker.class);
		case CCTokenMarker:
			return getInstance().getInstance(CCTokenMarker.class);
		case CTokenMarker:
			return getInstance().getInstance(CTokenMarker.class);
		case EiffelTokenMarker:
			return getInstance().getInstance(EiffelTokenMarker.class);
		case HTMLTokenMarker:
			return getInstance().getInstance(HTMLTokenMarker.class);
		case IDLTokenMarker:
			return getInstance().getInstance(IDLTokenMarker.class);
		case JavaScriptTokenMarker:
			return getInstance().getInstance(JavaScriptTokenMarker.class);
		case JavaTokenMarker:
			return getInstance().getInstance(JavaTokenMarker.class);
		case MakefileTokenMarker:
			return getInstance().getInstance(MakefileTokenMarker.class);
		case PatchTokenMarker:
			return getInstance().getInstance(PatchTokenMarker.class);
		case PerlTokenMarker:
			return getInstance().getInstance(PerlTokenMarker.class);
		case PHPTokenMarker:
			return getInstance().getInstance(PHPTokenMarker.class);
		case PLSQLTokenMarker:
			return getInstance().getInstance(PLSQLTokenMarker.class);
		case PropsTokenMarker:
			return getInstance().getInstance(PropsTokenMarker.class);
		case PythonTokenMarker:
			return getInstance().getInstance(PythonTokenMarker.class);
		case ShellScriptTokenMarker:
			return getInstance().getInstance(ShellScriptTokenMarker.class);
		case SQLTokenMarker:
			// The SQLTokenMarker id yields the TSQL marker.
			return getInstance().getInstance(TSQLTokenMarker.class);
		case TeXTokenMarker:
			return getInstance().getInstance(TeXTokenMarker.class);
		case TSQLTokenMarker:
			return getInstance().getInstance(TSQLTokenMarker.class);
		case XMLTokenMarker:
			return getInstance().getInstance(XMLTokenMarker.class);
		case PlainTextTokenMarker:
			return getInstance().getInstance(PlainTextTokenMarker.class);
		case BeanShellTokenMarker:
			// The BeanShellTokenMarker id yields the Java marker. The Bsh marker is reached
			// through the "bsh" extension or its class.
			return getInstance().getInstance(JavaTokenMarker.class);
		case CSSTokenMarker:
			return getInstance().getInstance(CSSTokenMarker.class);
		case JSPTokenMarker:
			return getInstance().getInstance(JSPTokenMarker.class);
		}

		// Any id not listed above falls back to plain text.
		return getInstance().getInstance(PlainTextTokenMarker.class);
	}
	// }}}

	// {{{ ~getTokenMarker() : get easy way the token marker for an extension
	/**
	 * @see #getMarkerByExtension(String)
	 */
	public static TokenMarker getTokenMarker(String ext) {
		return getInstance().getMarkerByExtension(ext);
	}
	// }}}
	// }}}
}
