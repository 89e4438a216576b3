package eye.vodel.term;

import eye.prop.OpType;

/** The op of value terms of one type. */
public class ValueOp extends Operator {
    public ValueOp(OpType type) {
        super(type.getLabel() + "-value", type);
        mustBeLocal = Boolean.FALSE;
    }
}
