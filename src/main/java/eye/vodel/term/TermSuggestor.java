/*
 * Builds the whole list in its constructor, from one source after another. A time formatter on a
 * value term can supply every suggestion and end the search. Otherwise come visible props, then
 * other term vodels registered under matching names, then classifications matched partly.
 */
package eye.vodel.term;

import eye.prop.Prop;
import eye.prop.PropLookupService;
import eye.vodel.Vodel;
import eye.vodel.page.Env;

import java.util.ArrayList;

/**
 * Suggestions for what the user is typing into a term: time amounts, props whose name or label
 * starts with the text, variables, and classifications. At most max of them.
 */
public class TermSuggestor extends ArrayList<Object> {
    private final int max;

    public TermSuggestor(String text, TermVodel term, int max) {
        this.max = max;
        // When addSuggestions returns true, no props, variables or classifications are added.
        if (term instanceof ValueTermVodel
                && ((ValueTermVodel) term).codedFormatter instanceof TimeFormatter
                && ((TimeFormatter) ((ValueTermVodel) term).codedFormatter).addSuggestions(this,
                        text)) {
            return;
        }
        String lower = text.toLowerCase();
        PropLookupService props = PropLookupService.get();
        for (Object o : props.getThisEntity().allProps.getAlphabeticalList()) {
            Prop p = (Prop) o;
            if (!p.isHidden() && (p.getName().toLowerCase().startsWith(lower)
                    || p.getLabel().toLowerCase().startsWith(lower))) {
                offer(p);
            }
        }
        // Names are matched against the lower-cased text, so a registered name containing capitals
        // is not found.
        for (Vodel v : Env.getByPrefix(lower)) {
            if (v instanceof TermVodel && v != term) {
                offer(v);
            }
        }
        addClassify(text);
    }

    protected void addClassify(String text) {
        for (ClassifyCode c : ClassifyService.get().parse(text, true)) {
            offer(c);
        }
    }

    private void offer(Object o) {
        // Earlier sources win: with max 5 and six matching props, no variables or classifications
        // are added; duplicates are found by an equals scan.
        if (size() < max && !contains(o)) {
            add(o);
        }
    }
}
