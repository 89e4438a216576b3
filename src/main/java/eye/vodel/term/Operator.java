package eye.vodel.term;

import eye.prop.OpType;
import eye.prop.Prop;
import eye.util.LabeledObject;

import java.util.Arrays;
import java.util.Stack;

/** An operator of the formula language: its name, return type, texts and the hooks terms call. */
public class Operator extends LabeledObject {
    public String defaultVarName;
    public Boolean mustBeLocal;
    public boolean isInstitutional;
    public int minArgs;
    public String syn;
    public String[] aliases;
    public Prop.Frequency frequency;
    public OpType opType;
    public String htmlLabel;
    private String signature;
    private int verticalThreshold;

    public Operator() {
    }

    public Operator(String name, OpType opType) {
        setName(name);
        this.opType = opType;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    public String[] getAliases() {
        return aliases;
    }

    public void setAlias(String alias) {
        if (alias == null) {
            return;
        }
        if (aliases == null) {
            aliases = new String[] {alias};
        } else {
            aliases = Arrays.copyOf(aliases, aliases.length + 1);
            aliases[aliases.length - 1] = alias;
        }
    }

    public OpType getReturnType() {
        return opType;
    }

    public String getToolTip() {
        return "<HTML><b>" + (signature == null ? getLabel() : signature) + "</b><br>"
                + (getDescription() == null ? "" : getDescription());
    }

    public String getToolTip(TermVodel term) {
        return getToolTip();
    }

    /** Above this many children a term of this op is shown vertically. */
    public void setVerticalThreshold(int threshold) {
        this.verticalThreshold = threshold;
    }

    /** Reshapes the children of a term that takes this op in place of oldOp. */
    protected TermVodel onBecome(TermVodel vodel, Operator oldOp) {
        return vodel;
    }

    public void typeCheck(TermVodel vodel) {
    }

    /** label(child, child, ...). */
    public void toPrettyString(TermVodel vodel, String prefix, StringBuilder accum,
                               Stack<TermVodel> vars) {
        accum.append(getLabel()).append("(");
        for (int i = 0; i < vodel.getChildCount(); i++) {
            if (i > 0) {
                accum.append(", ");
            }
            vodel.getChild(i).toPrettyString(prefix, accum, vars);
        }
        accum.append(")");
    }

    /** Whether a term of this op can become newOp and keep its children. */
    public boolean isCompatibleSignature(Operator newOp, TermVodel vodel) {
        return newOp.opType.accepts(opType);
    }

    public boolean acceptsChild(TermVodel child) {
        return true;
    }

    public boolean matchesAnyAvailableChild(OpType t, TermVodel child, TermVodel parent) {
        return true;
    }

    protected String getTypesForPrettyString() {
        return "returns:" + opType;
    }

    public boolean verify(TermVodel termVodel) {
        return true;
    }

    /** Whether this op may stand under a term of the boss op. */
    public boolean canWorkFor(Operator boss) {
        return true;
    }
}
