package eye.vodel.term;

import eye.prop.OpType;

/** One clause of a boss op, such as an else-if of an if-else. */
public class MinionItemOp extends MinionOp {
    public AbstractBossOp boss;

    public MinionItemOp(String name, OpType returnType, String template) {
        super(name, returnType, template, null);
    }

    public void setBoss(AbstractBossOp boss) {
        this.boss = boss;
    }
}
