package eye.vodel.term;

import eye.prop.OpType;

/** An op computed from its arguments by a routine of its own. */
public class SubRoutineOp extends Operator {

    public SubRoutineOp() {
    }

    public SubRoutineOp(String name, OpType returnType, String description) {
        super(name, returnType);
        setDescription(description);
    }
}
