/*
 * Defines the Syntax menu with one entry for each token marker action, 24 in all, grouped by eight
 * separators into nine groups. Plain text stands alone at the top. Then come markup and web
 * formats, scripting languages, the SQL dialects, the Java family, C and C++, properties, shell
 * and build formats, and lastly Eiffel, IDL and TeX.
 */
package org.talvofen.action.menu;

import org.talvofen.action.SimpleActionContainer;
import org.talvofen.action.syntax.BatchTokenMarkerAction;
import org.talvofen.action.syntax.BshTokenMarkerAction;
import org.talvofen.action.syntax.CTokenMarkerAction;
import org.talvofen.action.syntax.CppTokenMarkerAction;
import org.talvofen.action.syntax.CssTokenMarkerAction;
import org.talvofen.action.syntax.EiffelTokenMarkerAction;
import org.talvofen.action.syntax.HTMLTokenMarkerAction;
import org.talvofen.action.syntax.IDLTokenMarkerAction;
import org.talvofen.action.syntax.JFlexBatchTokenMarkerAction;
import org.talvofen.action.syntax.JSPTokenMarkerAction;
import org.talvofen.action.syntax.JavaTokenMarkerAction;
import org.talvofen.action.syntax.JavascriptTokenMarkerAction;
import org.talvofen.action.syntax.MakeTokenMarkerAction;
import org.talvofen.action.syntax.PHPTokenMarkerAction;
import org.talvofen.action.syntax.PLSqlTokenMarkerAction;
import org.talvofen.action.syntax.PatchTokenMarkerAction;
import org.talvofen.action.syntax.PerlTokenMarkerAction;
import org.talvofen.action.syntax.PropsTokenMarkerAction;
import org.talvofen.action.syntax.PythonTokenMarkerAction;
import org.talvofen.action.syntax.SQLTokenMarkerAction;
import org.talvofen.action.syntax.ShellTokenMarkerAction;
import org.talvofen.action.syntax.TexTokenMarkerAction;
import org.talvofen.action.syntax.TextTokenMarkerAction;
import org.talvofen.action.syntax.XMLTokenMarkerAction;

public class SyntaxMenuAction extends SimpleActionContainer {
  public SyntaxMenuAction() {
    super("menu.syntax");

    // Besides its entries, the container carries a toolbar icon. putValue stores it in the
    // standard Action key-value table under "__TOOLBAR_ICON__", and getIcon loads it from the
    // given resource path.
    putValue("__TOOLBAR_ICON__", getIcon("/16x16/actions/colorize.png"));

    // To add a language, add its action class at the position it should take, since the order of
    // the add calls is the entry order.
    add(TextTokenMarkerAction.class);
    addSeparator();
    add(XMLTokenMarkerAction.class);
    add(HTMLTokenMarkerAction.class);
    add(CssTokenMarkerAction.class);
    add(JavascriptTokenMarkerAction.class);
    addSeparator();
    add(PHPTokenMarkerAction.class);
    add(PerlTokenMarkerAction.class);
    add(PythonTokenMarkerAction.class);
    addSeparator();
    add(SQLTokenMarkerAction.class);
    add(PLSqlTokenMarkerAction.class);
    addSeparator();
    add(JavaTokenMarkerAction.class);
    add(JSPTokenMarkerAction.class);
    add(BshTokenMarkerAction.class);
    addSeparator();
    add(CTokenMarkerAction.class);
    add(CppTokenMarkerAction.class);
    addSeparator();
    add(PropsTokenMarkerAction.class);
    addSeparator();
    add(ShellTokenMarkerAction.class);
    add(BatchTokenMarkerAction.class);
    add(JFlexBatchTokenMarkerAction.class);
    add(MakeTokenMarkerAction.class);
    add(PatchTokenMarkerAction.class);
    addSeparator();
    add(EiffelTokenMarkerAction.class);
    add(IDLTokenMarkerAction.class);
    add(TexTokenMarkerAction.class);
  }
}
