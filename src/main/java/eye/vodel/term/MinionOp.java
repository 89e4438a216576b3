package eye.vodel.term;

import eye.prop.OpType;

/** A template op that only works under a boss op. */
public class MinionOp extends TemplateOp {

    public MinionOp(String name, OpType returnType, String template, String signature) {
        super(name, returnType, template, signature);
    }
}
