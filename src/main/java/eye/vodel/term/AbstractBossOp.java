package eye.vodel.term;

import eye.prop.OpType;

/** An op whose children are clauses (minion terms) that it creates and removes. */
public abstract class AbstractBossOp extends Operator {
    public OpType childType;

    public AbstractBossOp(String name, OpType returnType, OpType childType, String syn,
                          String alias) {
        super(name, returnType);
        this.childType = childType;
        this.syn = syn;
        setAlias(alias);
        OpService.register(this);
    }

    /** Adds a new clause after addAfter (first when null) and returns it. */
    public TermVodel addArg(TermVodel parent, TermVodel addAfter) {
        int index = addAfter == null ? 0 : parent.getChildren().indexOf(addAfter) + 1;
        TermVodel child = createChild(index);
        parent.add(index, child);
        return child;
    }

    public TermVodel createChild(int childIndex) {
        ValueTermVodel child = new ValueTermVodel();
        child.op = Ops.getValueFor(childType);
        return child;
    }

    /** Removes the clause and returns the term to focus next. */
    public TermVodel removeChild(TermVodel parent, TermVodel child) {
        child.kill(true);
        return parent;
    }
}
