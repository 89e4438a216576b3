/*
 * Edit menu actions that work on the focused term of a strategy tab. A SingleTermAction menu item
 * calls perform, which checks isActive against T.getView(), takes an undo snapshot, runs the
 * subclass's act and then has the editor view refresh its tabs. Subclasses narrow or replace
 * isActive when they need more than a focused term. The prompts ask and askOp throw
 * DataEntryException on bad input, which perform catches and shows to the user.
 */
package eye.swing.term.widget;

import eye.service.ServiceEnv;
import eye.swing.S;
import eye.swing.stock.EditorView;
import eye.util.DataEntryException;
import eye.util.FileUtil;
import eye.vodel.page.Env;
import eye.vodel.term.AbstractBossOp;
import eye.vodel.term.OpService;
import eye.vodel.term.Operator;
import eye.vodel.term.RootTermVodel;
import eye.vodel.term.StrategyVodel;
import eye.vodel.term.TermVodel;
import eye.vodel.term.ValueTermVodel;
import eye.vodel.service.naming.NamingService;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.HashMap;

import javax.swing.JMenu;
import javax.swing.JOptionPane;

import org.apache.commons.lang3.StringEscapeUtils;

/**
 * An action of the Edit menu on the focused term (T.getView()). Each one takes an undo snapshot,
 * changes the strategy and shows the tabs again. Problems are reported to the user.
 */
public abstract class TermAction {
    public final String label;

    protected TermAction(String label) {
        this.label = label;
    }

    /** Adds "Clone tab": the focused tab copied into a new tab. */
    public static void addCloneObjects(JMenu menu, Object unused) {
        new CloneTabAction().addToMenu(menu);
    }

    /** Adds the shortcuts on variables: name it, and name it as plotted. */
    public static void addVarShortcuts(JMenu menu, Object unused) {
        new AddNameAction().addToMenu(menu);
        new AddNamePlottedAction().addToMenu(menu);
    }

    public void addToMenu(JMenu menu) {
        menu.add(new SingleTermAction(this));
    }

    /**
     * The default rule needs a focused editor that yields a term; because getTerm falls back to
     * the tab's first variable, only an empty tab or no focused editor makes this false.
     */
    public boolean isActive(TermView view) {
        return view != null && view.getTerm() != null;
    }

    /** Runs the action; with no focused term it only says so. */
    public final void perform() {
        TermView view = T.getView();
        // Inactive actions stop here, before the snapshot, so nothing is recorded for undo.
        if (!isActive(view)) {
            ServiceEnv.report("Select a term in a tab first");
            return;
        }
        StrategyVodel strategy = StrategyVodel.get();
        // The snapshot comes before act so that undo returns to the state before the change; it is
        // taken even when act then throws. The null checks serve Clear clipboard, whose isActive
        // allows a missing view.
        strategy.undoBuffer.takeSnapshot(view == null ? null : view.getTerm());
        try {
            act(view, view == null ? null : view.getTerm(), strategy);
        } catch (DataEntryException e) {
            ServiceEnv.report(e.getMessage());
        }
        // The tabs are refreshed whether act succeeded or threw a DataEntryException, and only
        // when the root view is an EditorView.
        if (S.root instanceof EditorView) {
            ((EditorView) S.root).refreshTabs();
        }
    }

    /**
     * View and term can be null only when the subclass's isActive allows it; throw
     * DataEntryException to stop with a message for the user.
     */
    protected abstract void act(TermView view, TermVodel term, StrategyVodel strategy);

    /**
     * Returns the trimmed answer, so "  rsi " gives "rsi"; a cancelled dialog (null) or a blank
     * answer throws DataEntryException, which ends the action without a change.
     */
    static String ask(String question) {
        String answer = JOptionPane.showInputDialog(S.frame, question);
        if (answer == null || answer.trim().isEmpty()) {
            throw new DataEntryException("Nothing was entered");
        }
        return answer.trim();
    }

    /**
     * Callers always get a non-null Operator; an unknown name throws DataEntryException instead.
     */
    static Operator askOp(String question) {
        String name = ask(question);
        Operator op = OpService.get(name);
        if (op == null) {
            throw new DataEntryException("There is no operator " + name);
        }
        return op;
    }

    /** Adds a child term, where the op's template leaves room, or at the end. */
    static void addChild(TermVodel term, TermVodel child) {
        term.add(child);
        // Local children and already named children keep their state; any other child is named by
        // NamingService only after it has been attached.
        if (!child.isLocal() && child.getName() == null) {
            NamingService.get().createName(child);
        }
    }

    /** A value term holding the text. */
    static ValueTermVodel value(String text) {
        ValueTermVodel v = new ValueTermVodel();
        v.callSetValue(text);
        return v;
    }

    public static class CloneTabAction extends TermAction {
        public CloneTabAction() {
            super("Clone tab");
        }

        @Override
        protected void act(TermView view, TermVodel term, StrategyVodel strategy) {
            RootTermVodel copy = (RootTermVodel) view.root.snapshot(new HashMap<>());
            // Names are cleared quietly before the copy joins the strategy and new ones are made
            // once it is in place, so the copied variables do not keep the names of the original
            // tab.
            for (TermVodel t : copy.getChildren()) {
                t.setNameQuietly(null);
            }
            strategy.add(copy);
            for (TermVodel t : copy.getChildren()) {
                NamingService.get().createName(t);
            }
        }
    }

    public static class AddArgAction extends TermAction {
        public AddArgAction() {
            super("Add argument");
        }

        @Override
        protected void act(TermView view, TermVodel term, StrategyVodel strategy) {
            // An AbstractBossOp's addArg gets the last child, or null when the term has none; any
            // other op gets an empty ValueTermVodel through addChild.
            if (term.op instanceof AbstractBossOp) {
                ((AbstractBossOp) term.op).addArg(term, term.getChildCount() == 0 ? null : term.getChild(term.getChildCount() - 1));
            } else {
                addChild(term, new ValueTermVodel());
            }
        }
    }

    public static class AddParentArgAction extends TermAction {
        public AddParentArgAction() {
            super("Add argument to parent");
        }

        @Override
        public boolean isActive(TermView view) {
            return super.isActive(view) && view.getTerm().getParent() != null;
        }

        @Override
        protected void act(TermView view, TermVodel term, StrategyVodel strategy) {
            // This calls act directly rather than perform, so no second snapshot or refresh
            // happens; the parent becomes the term that receives the argument.
            new AddArgAction().act(view, term.getParent(), strategy);
        }
    }

    public static class AddClauseAction extends TermAction {
        public AddClauseAction() {
            super("Add clause");
        }

        @Override
        public boolean isActive(TermView view) {
            // Required because act casts the op to AbstractBossOp.
            return super.isActive(view) && view.getTerm().op instanceof AbstractBossOp;
        }

        /**
         * This is the same addArg call as Add argument, but it passes the first child instead of
         * the last, or null when there are none.
         */
        @Override
        protected void act(TermView view, TermVodel term, StrategyVodel strategy) {
            ((AbstractBossOp) term.op).addArg(term, term.getChildCount() == 0 ? null : term.getChild(0));
        }
    }

    public static class InsertPropAction extends TermAction {
        public InsertPropAction() {
            super("Insert property");
        }

        @Override
        protected void act(TermView view, TermVodel term, StrategyVodel strategy) {
            addChild(term, value(ask("Property name")));
        }
    }

    public static class InsertOpAction extends TermAction {
        public InsertOpAction(String label) {
            super(label);
        }

        @Override
        protected void act(TermView view, TermVodel term, StrategyVodel strategy) {
            // If askOp throws, nothing is added; otherwise a new term of that operator goes under
            // the focused term.
            addChild(term, new TermVodel(askOp("Operator name")));
        }
    }

    public static class InsertFormulaAction extends TermAction {
        public InsertFormulaAction(String label) {
            super(label);
        }

        @Override
        protected void act(TermView view, TermVodel term, StrategyVodel strategy) {
            addChild(term, value(ask("Value, property or variable")));
        }
    }

    public static class ReplaceOpAction extends TermAction {
        public ReplaceOpAction() {
            super("Replace operator");
        }

        @Override
        protected void act(TermView view, TermVodel term, StrategyVodel strategy) {
            // The focused term stays in place and only switches operator, once askOp has found the
            // new one.
            term.becomeOp(askOp("New operator name"));
        }
    }

    public static class InlineVarAction extends TermAction {
        public InlineVarAction() {
            super("Inline variable");
        }

        @Override
        public boolean isActive(TermView view) {
            return super.isActive(view) && view.getTerm().getValue() instanceof TermVodel;
        }

        @Override
        protected void act(TermView view, TermVodel term, StrategyVodel strategy) {
            // The referenced term is copied and the copy's name is cleared quietly, so its formula
            // takes the place of the focused term without carrying the variable's name.
            TermVodel copy = ((TermVodel) term.getValue()).snapshot(new HashMap<>());
            copy.setNameQuietly(null);
            term.replaceWith(copy, true);
        }
    }

    public static class CutAction extends TermAction {
        public CutAction() {
            super("Cut");
        }

        @Override
        protected void act(TermView view, TermVodel term, StrategyVodel strategy) {
            // Cut clips the term itself, while Copy clips a snapshot of it.
            strategy.clipboard.addClip(term);
        }
    }

    public static class CopyAction extends TermAction {
        public CopyAction() {
            super("Copy");
        }

        @Override
        protected void act(TermView view, TermVodel term, StrategyVodel strategy) {
            strategy.clipboard.addClip(term.snapshot(new HashMap<>()));
        }
    }

    public static class PasteAction extends TermAction {
        public PasteAction() {
            super("Paste");
        }

        @Override
        public boolean isActive(TermView view) {
            // This replaces the default rule: a focused editor and a clip are enough, so pasting
            // works in an empty tab where term is null.
            return view != null && StrategyVodel.get().clipboard.peek() != null;
        }

        @Override
        protected void act(TermView view, TermVodel term, StrategyVodel strategy) {
            TermVodel clip = strategy.clipboard.popClip();
            // The clip goes into the tab's root rather than under the focused term, and
            // repairAfterPaste runs only after it is attached.
            view.root.add(clip);
            clip.repairAfterPaste();
        }
    }

    public static class DeleteAction extends TermAction {
        public DeleteAction() {
            super("Delete");
        }

        @Override
        protected void act(TermView view, TermVodel term, StrategyVodel strategy) {
            // When nothing is selected, the term is the tab's first variable, so that is what gets
            // deleted.
            term.deleteTerm();
        }
    }

    public static class DisableAction extends TermAction {
        public DisableAction() {
            super("Disable");
        }

        /** The term gives Undefined from now on; undo brings it back. */
        @Override
        protected void act(TermView view, TermVodel term, StrategyVodel strategy) {
            term.replaceWith(value("Undefined"), true);
        }
    }

    public static class SetToolTipAction extends TermAction {
        public SetToolTipAction() {
            super("Set tool tip");
        }

        @Override
        protected void act(TermView view, TermVodel term, StrategyVodel strategy) {
            term.userToolTip = ask("Tool tip of " + term.getName());
        }
    }

    public static class ClearClipboardAction extends TermAction {
        public ClearClipboardAction() {
            super("Clear clipboard");
        }

        @Override
        public boolean isActive(TermView view) {
            // Always active, so perform can pass a null view and term here; this act does not read
            // them.
            return true;
        }

        @Override
        protected void act(TermView view, TermVodel term, StrategyVodel strategy) {
            strategy.clipboard.clearAll();
        }
    }

    public static class AddNameAction extends TermAction {
        public AddNameAction() {
            super("Name variable");
        }

        @Override
        protected void act(TermView view, TermVodel term, StrategyVodel strategy) {
            term.setName(ask("Name of the variable"));
        }
    }

    public static class AddNamePlottedAction extends TermAction {
        public AddNamePlottedAction() {
            super("Name variable as plotted");
        }

        @Override
        protected void act(TermView view, TermVodel term, StrategyVodel strategy) {
            // Adds the plot_ prefix that Plot on/off also toggles, so entering rsi names the term
            // plot_rsi.
            term.setName("plot_" + ask("Name of the plotted variable"));
        }
    }

    public static class SaveMacroAction extends TermAction {
        public SaveMacroAction() {
            super("Save as macro");
        }

        /** Appends "name = formula" to macros.txt in the EquitiesLab folder. */
        @Override
        protected void act(TermView view, TermVodel term, StrategyVodel strategy) {
            File dir = FileUtil.ensureDir(FileUtil.getHome() + File.separator + "EquitiesLab");
            String line = term.getName() + " = " + term.toPrettyString() + System.lineSeparator();
            try {
                // CREATE with APPEND makes macros.txt on the first save and adds to its end after
                // that, encoded as UTF-8.
                Files.write(new File(dir, "macros.txt").toPath(), line.getBytes(StandardCharsets.UTF_8),
                        StandardOpenOption.CREATE, StandardOpenOption.APPEND);
            } catch (java.io.IOException e) {
                // Turning the IOException into a DataEntryException lets perform report it like
                // any other input problem.
                throw new DataEntryException("Could not save the macro: " + e.getMessage());
            }
        }
    }

    public static class TearOffVarAction extends TermAction {
        public TearOffVarAction() {
            super("Move variable to a new tab");
        }

        @Override
        protected void act(TermView view, TermVodel term, StrategyVodel strategy) {
            RootTermVodel tab = new RootTermVodel();
            // The new tab is added to the strategy before the term is placed in it.
            strategy.add(tab);
            tab.add(term);
        }
    }

    public static class ExploreFormulaAction extends TermAction {
        public ExploreFormulaAction() {
            super("Explore formula");
        }

        @Override
        protected void act(TermView view, TermVodel term, StrategyVodel strategy) {
            // The report starts with <HTML>, so the name and formula are escaped to keep
            // characters such as < in a formula from being read as markup.
            ServiceEnv.report("<HTML><b>" + StringEscapeUtils.escapeHtml4(term.getName()) + "</b> = "
                    + StringEscapeUtils.escapeHtml4(term.toPrettyString()) + "<br>"
                    + term.getToolTip());
        }
    }

    public static class PlotToggleAction extends TermAction {
        public PlotToggleAction() {
            super("Plot on/off");
        }

        @Override
        protected void act(TermView view, TermVodel term, StrategyVodel strategy) {
            String name = term.getName();
            // An unnamed term cannot be toggled, since the plot marker lives in the name.
            if (name == null) {
                throw new DataEntryException("Name the variable first");
            }
            // "plot_" has five characters, so substring(5) strips it: plot_rsi becomes rsi, and
            // rsi becomes plot_rsi.
            term.setName(name.startsWith("plot_") ? name.substring(5) : "plot_" + name);
        }
    }
}
