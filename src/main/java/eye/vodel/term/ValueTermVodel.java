package eye.vodel.term;

import eye.prop.OpType;
import eye.prop.Prop;
import eye.util.NamedObject;
import eye.vodel.term.userparser.ValueParserService;

import java.math.BigDecimal;
import java.util.Stack;

/** A leaf term holding a value: a number, bool, date, text, prop or a reference to a variable. */
public class ValueTermVodel extends TermVodel {
    /** Formats and sets values of a special kind, such as time amounts. */
    public ValueFormatter codedFormatter;
    private Object value;
    private String text;

    public ValueTermVodel() {
        op = Ops.getValueFor(OpType.wildcardOp);
    }

    @Override
    public Object getValue() {
        return value;
    }

    /** Sets the value as is; notify tells rendered views. */
    public void setValue(Object value, boolean notify) {
        this.value = value;
        this.text = null;
        if (notify && isRendered()) {
            refresh("value");
        }
    }

    /** A number with the text the user sees for it. */
    public void setRawValue(double num, String text) {
        this.value = num;
        this.text = text;
    }

    /** Sets the value from the user's text: the formatter's if it handles it, else parsed. */
    public void callSetValue(String userText) {
        if (codedFormatter != null && codedFormatter.handles(userText)) {
            codedFormatter.setValue(this, userText);
            return;
        }
        setValue(ValueParserService.get().parseValue(this, userText.trim()), true);
    }

    public void setCodedFormatter(ValueFormatter formatter) {
        this.codedFormatter = formatter;
    }

    /** A short name for the value: a prop's or variable's handle, else its text. */
    public String getHandle() {
        if (value instanceof TermVodel) {
            return ((TermVodel) value).getName();
        }
        if (value instanceof NamedObject) {
            return ((NamedObject) value).toHandle();
        }
        return getText();
    }

    public String getText() {
        if (text != null) {
            return text;
        }
        if (codedFormatter != null && value != null && codedFormatter.handles(value)) {
            return codedFormatter.getFormattedValue(value);
        }
        if (value instanceof Double || value instanceof Float) {
            return new BigDecimal(value.toString()).stripTrailingZeros().toPlainString();
        }
        if (value instanceof TermVodel) {
            return ((TermVodel) value).getName();
        }
        if (value instanceof Prop) {
            return ((Prop) value).getName();
        }
        return value == null ? "?" : value.toString();
    }

    @Override
    public OpType getCurrentType() {
        if (value instanceof TermVodel) {
            return ((TermVodel) value).getCurrentType();
        }
        if (value instanceof Prop && ((Prop) value).opType != null) {
            return ((Prop) value).opType;
        }
        return super.getCurrentType();
    }

    /** The value; a term that has arguments prints as its op does. */
    @Override
    public void toPrettyString(String prefix, StringBuilder accum, Stack<TermVodel> vars) {
        if (getChildCount() > 0) {
            super.toPrettyString(prefix, accum, vars);
        } else {
            accum.append(getText());
        }
    }

    @Override
    protected void copyValueTo(TermVodel copy) {
        ValueTermVodel c = (ValueTermVodel) copy;
        c.value = value;
        c.text = text;
        c.codedFormatter = codedFormatter;
    }
}
