package eye.vodel.term;

import eye.prop.OpType;

import java.util.EnumMap;
import java.util.Map;

/** The built-in operators. init sets up the time operators once. */
public class Ops {
    private static final Map<OpType, ValueOp> VALUE_OPS = new EnumMap<>(OpType.class);

    static {
        for (OpType t : OpType.values()) {
            VALUE_OPS.put(t, new ValueOp(t));
        }
    }

    /** if c then a else b, as one term of three children. */
    public static final TemplateOp ONLYIF = new TemplateOp("onlyif", OpType.wildcardOp,
            "onlyif c:bool then a:wildcard else b:wildcard", "onlyif c then a else b");
    public static final ElseIfOp ELSE_IF = new ElseIfOp();
    public static final IfElseOp IF_ELSE = new IfElseOp();
    /** x as of a date: the type of x. */
    public static final TemplateOp AS_OF = new TemplateOp("asof", OpType.wildcardOp,
            "x:wildcard asof d:date", "x asof date");
    public static final ClassifyOp CLASSIFY = new ClassifyOp();

    private static boolean initialized;

    public static synchronized void init() {
        if (!initialized) {
            initialized = true;
            TimeOp.initTimeOps();
        }
    }

    public static ValueOp getValueFor(OpType type) {
        return VALUE_OPS.get(type);
    }

    /** The older else-if op: a series of else-if items. */
    public static class ElseIfOp extends AbstractBossOp {
        public final MinionItemOp item;

        ElseIfOp() {
            super("else-if", OpType.wildcardOp, OpType.wildcardOp, "elseif", null);
            item = new MinionItemOp("else-if-item", OpType.wildcardOp,
                    "else-if c:bool then a:wildcard");
            item.setBoss(this);
        }

        @Override
        public TermVodel createChild(int childIndex) {
            TermVodel child = new TermVodel();
            child.becomeOp(item);
            return child;
        }
    }

    /** True for stocks in any of the classification codes of its children. */
    public static class ClassifyOp extends Operator implements ValueFormatter<ClassifyCode> {
        ClassifyOp() {
            super("classify", OpType.boolOp);
            setSignature("classify code...");
            setDescription("true for stocks in one of the classifications");
        }

        @Override
        public String getFormattedValue(Object value) {
            return ((ClassifyCode) value).getLabel();
        }

        @Override
        public boolean handles(Object value) {
            return value instanceof ClassifyCode;
        }

        @Override
        public TermVodel setValue(ValueTermVodel vodel, Object value) {
            vodel.setValue(value, false);
            return vodel;
        }
    }
}
