package eye.page.stock;

import eye.vodel.page.PageVodel;
import eye.vodel.term.StrategyVodel;
import eye.vodel.term.TermVodel;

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
        StringBuilder b = new StringBuilder("<h1>").append(getLabel()).append("</h1><ul>");
        for (TermVodel t : strategy.getAllTerms()) {
            if (!t.isLocal() && t.getName() != null) {
                b.append("<li><b>").append(t.getName()).append("</b> = ").append(t.toPrettyString())
                        .append("</li>");
            }
        }
        return b.append("</ul>").toString();
    }
}
