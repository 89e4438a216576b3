/*
 * A page that creates its strategy model and adds it as a child at construction. It summarises the
 * strategy as HTML: the escaped label as a heading, then one list item per named, non-local term.
 */
package eye.page.stock;

import eye.vodel.page.PageVodel;
import eye.vodel.term.StrategyVodel;
import eye.vodel.term.TermVodel;

import org.apache.commons.lang3.StringEscapeUtils;

/** A page that edits a strategy. */
public class EditorPage extends PageVodel {
    public StrategyVodel strategy;

    public EditorPage(String label) {
        super(label);
        strategy = new StrategyVodel();
        add(strategy);
    }

    /** The label and the variables of the strategy, as HTML. */
    @Override
    public String getHtmlOverview() {
        // The label, names and formulas are escaped, so characters like < or & show as text
        // instead of breaking the markup.
        StringBuilder b = new StringBuilder("<h1>").append(StringEscapeUtils.escapeHtml4(getLabel())).append("</h1><ul>");
        for (TermVodel t : strategy.getAllTerms()) {
            if (!t.isLocal() && t.getName() != null) {
                b.append("<li><b>").append(StringEscapeUtils.escapeHtml4(t.getName())).append("</b> = ")
                        .append(StringEscapeUtils.escapeHtml4(t.toPrettyString())).append("</li>");
            }
        }
        return b.append("</ul>").toString();
    }
}
