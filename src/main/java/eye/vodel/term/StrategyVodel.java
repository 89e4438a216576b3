/*
 * Vodel named "strategy" that holds a strategy's root terms and answers queries over them: all
 * terms, value terms, variable terms, plotted names and the operators in use. It also applies
 * chosen values and validates names. Its UndoBuffer snapshots every root term together, remapping
 * references between terms to the copies. An undo kills the current roots and adds the snapshot's
 * roots back, re-registering named terms with the Env.
 */
package eye.vodel.term;

import eye.page.stock.DataEditorPage;
import eye.page.stock.EditorPage;
import eye.prop.NameInfo;
import eye.service.ServiceEnv;
import eye.transfer.EyeData;
import eye.util.Interupt;
import eye.util.NotImplemented;
import eye.util.StringUtil;
import eye.util.logging.Log;
import eye.vodel.FieldVodel;
import eye.vodel.Vodel;
import eye.vodel.VodelVisitor;
import eye.vodel.event.VodelRefreshEvent;
import eye.vodel.page.Env;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class StrategyVodel extends FieldVodel <Map> {

    /**
     * Inner class so it can read and add root terms of the owning strategy.
     */
    public class UndoBuffer {

        /**
         * push removes the oldest entry only when the list already holds more than 50, so it can
         * reach 51 entries: 51 drops to 50 and then grows back to 51.
         */
        private static final int UNDO_LIMIT = 50;

        private final List <UndoCell> undoList = new ArrayList <UndoCell> ();

        public boolean isEmpty () {
            return undoList.size () == 0;
        }

        /**
         * Copies each root with one shared map from original term to copy. The focus becomes the
         * copy of the given term, and references are remapped before the cell is pushed.
         */
        public void takeSnapshot (TermVodel vodel) {
            UndoCell l = new UndoCell ();
            HashMap <TermVodel, TermVodel> map =
                new HashMap <TermVodel, TermVodel> ();
            for (RootTermVodel v : getRootTerms ()) {
                l.add ((RootTermVodel) v.snapshot (map));
            }
            if (vodel != null) {
                l.focus = map.get (vodel);
            }
            // Must run after every root is copied, because the map needs every copy.
            correctVarRefs (map);
            push (l);
        }

        public UndoCell undo () {
            // Takes the newest cell; returns null when nothing is stored.
            UndoCell undo = undoBuffer.pop ();
            if (undo == null) {
                Log.info ("No undo available");
                return null;
            }
            // The current roots are killed first, so values that still point at them can be
            // detected below as killed.
            for (TermVodel v : getRootTerms ()) {
                v.kill (true);
            }
            for (RootTermVodel newChild : undo) {
                newChild.getChildren ().visit (new VodelVisitor <TermVodel> () {
                    @Override
                    public boolean beginVisit (TermVodel vodel) {
                        assert vodel.isLive ();
                        // Named non-local terms are registered with the Env again, and root terms
                        // met in the visit are added to this strategy.
                        if (!vodel.isLocal () && vodel.getName () != null) {
                            Env.register (vodel);
                        }
                        if (vodel instanceof RootTermVodel) {
                            add (vodel);
                        }
                        if (vodel.getValue () instanceof TermVodel) {
                            TermVodel child =
                                (TermVodel) vodel.getValue ();
                            // A value term still referring to a killed term outside the snapshot
                            // has its value cleared.
                            if (child.killed) {
                                ((ValueTermVodel) vodel).setValue (null,
                                                                   false);
                            }
                        }

                        return true;
                    }
                });
            }

            for (Vodel child : ((EditorPage) Env.getPage ()).strategy) {
                assert child.isLive ();
            }

            // A data editor page reloads its cuz from the restored strategy.
            if (Env.getPage() instanceof DataEditorPage) {
                ((DataEditorPage)Env.getPage()).cuz.loadFromRoot (StrategyVodel.this);
            }

            return undo;
        }

        /**
         * Points term references inside the snapshot at their copies. If a
         * referenced copy has no name, the page is reloaded.
         */
        private void correctVarRefs (HashMap <TermVodel, TermVodel> mappings) {
            for (TermVodel var : mappings.values ()) {
                Object value = var.getValue ();
                if (value
                         instanceof
                         TermVodel) {
                    TermVodel ref =
                        (TermVodel) value;
                    TermVodel copy =
                        mappings.get (ref);
                    // References to terms outside the snapshot are left pointing at the original.
                    if (copy == null) {
                        continue;
                    }
                    // An unnamed copy triggers a page reload. The Interupt then stops
                    // takeSnapshot, so that cell is never pushed.
                    if (copy.getName () == null) {
                        ServiceEnv
                                  .report ("Sorry, your editor got into a bad state. Reloading now");
                        Env.getPage ().reload ();
                        throw new Interupt (
                                     "Already reloaded");
                    }
                    ((ValueTermVodel) var).setValue (copy , false);
                }
            }
        }

        /**
         * Last in, first out: removes and returns the most recent cell.
         */
        private UndoCell pop () {
            if (undoList.size () == 0) {
                return null;
            }
            return undoList.remove (undoList.size () - 1);
        }

        private void push (UndoCell children) {
            if (undoList.size () > UNDO_LIMIT) {
                undoList.remove (0);
            }
            undoList.add (children);
        }

        /**
         * One undo step: the copied root terms plus the copy of the term that had focus.
         */
        public class UndoCell extends ArrayList <RootTermVodel> {

            public TermVodel focus;
        }
    }

    public static final String STRATEGY = "strategy";
    public static final String CHOICES_CHANGED = "choicesChanged";
    public FieldVodel <String> security;
    public TermClipboardVodel clipboard;
    public TermVodel lastAdded;
    public UndoBuffer undoBuffer = new UndoBuffer ();

    /**
     * The fixed name lets get() and Env.require find the strategy. The global clipboard is
     * normalized only if it is not already.
     */
    public StrategyVodel () {
        setName (STRATEGY);
        clipboard = Env.ensureGlobal (TermClipboardVodel.class);
        if (!clipboard.isNormalized ()) {
            clipboard.normalize ();
        }
    }

    public static StrategyVodel get () {
        return (StrategyVodel) Env.require (STRATEGY);
    }

    /**
     * Only assertions check the child's type; isAllowed accepts everything, so with assertions
     * disabled any child is added.
     */
    @SuppressWarnings ("unchecked")
    @Override
    public void add (int index, Vodel child) {
        if (child instanceof TermVodel) {
            assert child instanceof RootTermVodel : "only root terms should be directly added to strategies";
        }
        else {
            assert false : child + " should not be added to strategy";
        }
        super.add (index, child);

    }

    @Override
    protected boolean isAllowed (Vodel child) {
        return true;
    }

    /**
     * Each entry's key names a term, which is replaced by a new value term holding the entry's
     * value. A single DATA refresh follows all replacements.
     */
    public void applyChoices (EyeData d) {
        for (Map.Entry <String, Object> entry : d.getEntries ()) {
            TermVodel choice = (TermVodel) Env.require (entry.getKey ());
            ValueTermVodel replacement = new ValueTermVodel ();
            replacement.setValue (entry.getValue (), false);
            choice.replaceWith (replacement, true);
        }
        assert isRendered ();
        refresh (VodelRefreshEvent.DATA);
    }

    /**
     * Collects the terms under each root term's children, skipping non-root children of the
     * strategy.
     */
    public List <TermVodel> getAllTerms () {
        ArrayList <TermVodel> l = new ArrayList <TermVodel> ();
        for (Vodel v : this) {
            if (v instanceof RootTermVodel) {
                v.getChildren ().dump (l);
            }
        }
        return l;
    }

    /**
     * Like getAllTerms but keeps only value terms, again searching under each root.
     */
    public List <ValueTermVodel> getAllValueTerms () {
        ArrayList <ValueTermVodel> l = new ArrayList <ValueTermVodel> ();
        for (Vodel v : this) {
            if (v instanceof RootTermVodel) {
                v.getChildren ().dump (l, ValueTermVodel.class);
            }
        }
        return l;
    }

    /**
     * Collected into a set, so each operator appears once however many terms use it.
     */
    public HashSet <Operator> getOps () {
	final HashSet <Operator> ops = new HashSet <Operator> ();

	getChildren ().visit (new VodelVisitor <Vodel> () {
	    @Override
	    public boolean beginVisit (Vodel vodel) {
		if (vodel instanceof TermVodel) {
		    ops.add (((TermVodel) vodel).op);
		}
		return false;
	    }

	    @Override
	    public void endVisit (Vodel vodel) {

	    }
	});
	return ops;
    }

    /**
     * Names of the rendered, non-local terms of this strategy whose names
     * start with "plot_".
     */
    public List <String> getPlottedVars () {
        List <String> plotted = new ArrayList <String> ();
        for (TermVodel child : getAllTerms ()) {
            if (!child.isLocal () && child.getName () != null && child.getName ().startsWith ("plot_")) {
        	// Excludes terms that have been detached from this strategy, as well as terms never
        	// rendered.
        	if (child.isDescendantOf (this)) {
        	    if (!child.isNeverRendered ()) {
        		plotted.add (child.getName ());
        	    }
        	}
            }
        }
        return plotted;
    }

    public List <RootTermVodel> getRootTerms () {
        ArrayList <RootTermVodel> l = new ArrayList <RootTermVodel> ();
        for (Vodel v : this) {
            if (v instanceof RootTermVodel) {
                l.add ((RootTermVodel) v);
            }
        }
        return l;
    }

    /**
     * Unlike getAllValueTerms, this dumps from the strategy's own children and not per root term.
     */
    public List <ValueTermVodel> getValueTerms () {
        ArrayList <ValueTermVodel> l = new ArrayList <ValueTermVodel> ();
        getChildren ().dump (l, ValueTermVodel.class);
        return l;
    }

    public List <RootTermVodel> getVarRoots () {
        ArrayList <RootTermVodel> l = new ArrayList <RootTermVodel> ();
        for (Vodel v : this) {
            if (v instanceof RootTermVodel
                  && ((RootTermVodel) v).isVarRoot ()) {
                l.add ((RootTermVodel) v);
            }
        }
        return l;
    }

    /**
     * Keeps terms that are non-local, have a non-empty name, are still under this strategy, are
     * not nailed down, are not roots and have been rendered. Dead terms are logged and skipped.
     */
    public List <TermVodel> getVarTerms () {
        List <TermVodel> var = new ArrayList <TermVodel> ();
        for (TermVodel child : getAllTerms ()) {
            if (!child.isLocal () && StringUtil.hasContent (child.getName ())) {
                if (child.isDescendantOf (this)) {
                    if (!child.isNailedDown ()
                         && !(child instanceof RootTermVodel)
                         && !child
                               .isNeverRendered ()) {
                        if (child.isDead ()) {
                            Log.severe ("How did we get a dead child "
                                        + child
                                        + " here?");
                            continue;
                        }
                        var.add (child);
                    }
                }
            }
        }
        return var;
    }

    public Iterable <TermVodel> iter () {
        return castChildren ();
    }

    @Override
    public void populate (String toParse) {
        throw new NotImplemented ("populated");
    }

    public void typeCheck () {
        for (TermVodel child : getAllTerms ()) {
            child.typeCheck ();
        }
    }

    @Override
    public String validate () {
        // the base names of the var roots must be unique
        Set <String> keys = new HashSet <String> ();
        // The cast assumes every child of the strategy is a TermVodel.
        for (TermVodel v : (Vodel.Children <TermVodel>) getChildren ()) {
            if (v.isVarRoot ()) {
                if (v.getChildCount () != 0) {
                    // check the first term of the root
                    v = v.getChild (0);
                    if (v.getName () == null) {
                        return "Why doesn't " + v.toHandle () + " have a name?";
                    }
                    // Only the base name is compared, so two variable roots whose first-term names
                    // share a base name are rejected.
                    String root = NameInfo.getBaseName (v.getName ());
                    if (keys.contains (root)) {
                        return "You cannot have two tabs with the same base name of "
                               + root;
                    }
                    keys.add (root);
                }
            }
        }
        // Returns the first term error found. A null result means the strategy is valid.
        for (TermVodel v : getAllTerms ()) {
            String answer = v.validate ();
            if (answer != null) {
                return answer;
            }
        }
        return null;
    }
}
