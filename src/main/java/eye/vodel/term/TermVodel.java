package eye.vodel.term;

import eye.prop.NameInfo;
import eye.prop.OpType;
import eye.util.DataEntryException;
import eye.util.ExceptionUtil;
import eye.vodel.Vodel;
import eye.vodel.page.Env;

import java.util.HashMap;
import java.util.List;
import java.util.Stack;

/**
 * A term of a strategy formula: an operator applied to its child terms. A term directly under a
 * tab root (or not yet placed) is a variable and carries a user name; a term inside another term
 * is local.
 */
public class TermVodel extends Vodel {
    public static boolean USE_HTML_PRETTY_PRINT = false;

    public Operator op;
    public StrategyVodel strategy;
    /** A tool tip the user gave this term, shown instead of the op's. */
    public String userToolTip;

    public TermVodel() {
        Vodel s = Env.get(StrategyVodel.STRATEGY);
        if (s instanceof StrategyVodel) {
            strategy = (StrategyVodel) s;
        }
    }

    /** A term of the op, with the default children its template asks for. */
    public TermVodel(Operator op) {
        this();
        becomeOp(op);
    }

    public static String getBaseName(String name) {
        return NameInfo.getBaseName(name);
    }

    public static boolean isPlotted(String name) {
        return NameInfo.isPlotted(name);
    }

    public static String getLabel(String name) {
        return NameInfo.getLabel(name);
    }

    /** Variables are checked against the naming rules and the names in use. */
    @Override
    public void setName(String name) {
        if (name != null && !isLocal()) {
            TermInfo.checkUserName(name, this);
        }
        super.setName(name);
    }

    @Override
    public TermVodel getChild(int index) {
        return index < getChildCount() ? (TermVodel) super.getChild(index) : null;
    }

    @SuppressWarnings("unchecked")
    @Override
    public Children<TermVodel> getChildren() {
        return super.getChildren();
    }

    /** The parent term; null for a term under the strategy or not placed. */
    @Override
    public TermVodel getParent() {
        Vodel p = super.getParent();
        return p instanceof TermVodel ? (TermVodel) p : null;
    }

    /** Sets the op; the op reshapes the children (its onBecome). */
    public TermVodel becomeOp(Operator newOp) {
        Operator old = op;
        op = newOp;
        return newOp.onBecome(this, old);
    }

    /**
     * Removes this term. A boss op above decides what is left (its removeChild); otherwise the
     * term is detached and killed. Returns the term to focus next.
     */
    public TermVodel deleteTerm() {
        TermVodel parent = getParent();
        if (parent != null && parent.op instanceof AbstractBossOp) {
            return ((AbstractBossOp) parent.op).removeChild(parent, this);
        }
        kill(true);
        return parent;
    }

    /**
     * Puts other where this term is. With kill, this term dies and other takes over its name.
     */
    public void replaceWith(TermVodel other, boolean kill) {
        Vodel parent = super.getParent();
        String name = getName();
        if (parent != null) {
            int index = parent.getChildren().indexOf(this);
            removeFromParent();
            parent.add(index, other);
        }
        if (kill) {
            kill(false);
            if (name != null && !isLocal() && other.getName() == null) {
                other.setName(name);
            }
        }
    }

    public Object getValue() {
        return null;
    }

    /** A term inside another term, or one whose op must be local. */
    public boolean isLocal() {
        if (op != null && Boolean.TRUE.equals(op.mustBeLocal)) {
            return true;
        }
        Vodel parent = super.getParent();
        return parent instanceof TermVodel && !(parent instanceof RootTermVodel);
    }

    public String getToolTip() {
        if (userToolTip != null) {
            return userToolTip;
        }
        return op == null ? null : op.getToolTip(this);
    }

    /**
     * After a paste: the term joins the current strategy, and each variable in it gets its name
     * back, or a fresh one when the name is now taken by another term.
     */
    public void repairAfterPaste() {
        List<TermVodel> all = new java.util.ArrayList<>();
        getChildren().dump(all, TermVodel.class);
        for (TermVodel t : all) {
            t.strategy = strategy;
            String name = t.getName();
            if (name != null && !t.isLocal() && Env.get(name) != t) {
                if (Env.get(name) == null) {
                    Env.register(t);
                } else {
                    t.setNameQuietly(null);
                    t.setName(eye.vodel.service.naming.TermNamer.normalize(name));
                }
            }
        }
    }

    @Override
    public String toPrettyString() {
        StringBuilder b = new StringBuilder();
        toPrettyString("", b, new Stack<>());
        return b.toString();
    }

    /** The formula as text; a named variable inside another term shows as its name. */
    public void toPrettyString(String prefix, StringBuilder accum, Stack<TermVodel> vars) {
        if (op == null) {
            accum.append("<missing>");
            return;
        }
        vars.push(this);
        op.toPrettyString(this, prefix, accum, vars);
        vars.pop();
    }

    public void checkType(OpType type) {
        OpType current = getCurrentType();
        if (!type.accepts(current)) {
            throw new DataEntryException(toPrettyString() + " is " + current.getLabel()
                    + ", but " + type.getLabel() + " is needed here");
        }
    }

    public OpType getCurrentType() {
        if (op instanceof TemplateOp) {
            return ((TemplateOp) op).getCurrentType(this);
        }
        return op == null ? OpType.wildcardOp : op.opType;
    }

    /** Checks the children of this term and of all terms inside it. */
    public void typeCheck() {
        for (TermVodel child : getChildren()) {
            child.typeCheck();
        }
        if (op != null) {
            op.typeCheck(this);
        }
    }

    @Override
    public String validate() {
        if (op == null) {
            return toHandle() + " has no operator";
        }
        if (getChildCount() < op.minArgs) {
            return op.getLabel() + " needs at least " + op.minArgs + " arguments";
        }
        return null;
    }

    public boolean isVarRoot() {
        return false;
    }

    public boolean isNailedDown() {
        return false;
    }

    /**
     * A deep copy, not registered with Env; map gets each original and its copy.
     */
    public TermVodel snapshot(HashMap<TermVodel, TermVodel> map) {
        TermVodel copy;
        try {
            copy = getClass().getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw ExceptionUtil.wrap(e);
        }
        copy.op = op;
        copy.strategy = strategy;
        copy.setNameQuietly(getName());
        copy.userToolTip = userToolTip;
        copyValueTo(copy);
        for (TermVodel child : getChildren()) {
            copy.add(child.snapshot(map));
        }
        map.put(this, copy);
        return copy;
    }

    protected void copyValueTo(TermVodel copy) {
    }

    @Override
    public String toString() {
        return toHandle() + (op == null ? "" : "[" + op.getName() + "]");
    }
}
