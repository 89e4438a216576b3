package eye.prop;

import eye.vodel.term.TermVodel;

/** The type a term or prop gives. A wildcard goes with every type. */
public enum OpType {
    wildcardOp, numOp, boolOp, dateOp, stringOp, timeOp;

    public boolean accepts(OpType other) {
        return this == wildcardOp || other == null || other == wildcardOp || this == other;
    }

    public boolean accepts(TermVodel term) {
        return accepts(term.getCurrentType());
    }

    /** Whether a value term can hold a value of this type; time amounts need a time op. */
    public boolean canBeValue() {
        return this != timeOp;
    }

    /** "num" for numOp. */
    public String getLabel() {
        return name().substring(0, name().length() - 2);
    }
}
