package eye.page.stock;

import eye.vodel.term.StrategyVodel;
import eye.vodel.term.TermVodel;

import java.util.ArrayList;
import java.util.List;

/** A strategy editor whose results are computed from data. */
public class DataEditorPage extends EditorPage {
    public final Cuz cuz = new Cuz();

    public DataEditorPage(String label) {
        super(label);
    }

    /** The variables the results are computed for, as loaded from the strategy. */
    public static class Cuz {
        public final List<String> vars = new ArrayList<>();

        public void loadFromRoot(StrategyVodel strategy) {
            vars.clear();
            for (TermVodel t : strategy.getVarTerms()) {
                vars.add(t.getName());
            }
        }
    }
}
