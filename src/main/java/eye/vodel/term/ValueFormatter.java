package eye.vodel.term;

/** Formats and sets the values of one kind, such as time amounts. */
public interface ValueFormatter<T> {
    String getFormattedValue(Object value);

    String getLabel();

    boolean handles(Object value);

    TermVodel setValue(ValueTermVodel vodel, Object value);
}
