package eye.page.stock;

import eye.vodel.page.PageVodel;
import eye.vodel.term.StrategyVodel;

/** A page that edits a strategy. */
public class EditorPage extends PageVodel {
    public StrategyVodel strategy;

    public EditorPage(String label) {
        super(label);
        strategy = new StrategyVodel();
        add(strategy);
    }
}
