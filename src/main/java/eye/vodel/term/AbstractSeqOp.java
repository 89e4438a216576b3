package eye.vodel.term;

import eye.prop.OpType;

/** An op over a sequence of arguments of one type, such as a sum. */
public abstract class AbstractSeqOp extends Operator {
    public OpType argType;

    public AbstractSeqOp(String name, OpType returnType, OpType argType) {
        super(name, returnType);
        this.argType = argType;
    }
}
