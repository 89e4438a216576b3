package eye.vodel;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

/** A vodel holding one value; value changes go to its handlers. */
public class FieldVodel<T> extends Vodel {
    private T value;
    private final List<Consumer<ValueChangeEvent>> valueHandlers = new ArrayList<>();

    public T getValue() {
        return value;
    }

    /** Sets the value; userInput tells the handlers whether the user made the change. */
    public void setValue(T value, boolean userInput) {
        this.value = value;
        fireValueChange(userInput);
    }

    public void fireValueChange() {
        fireValueChange(false);
    }

    public void fireValueChange(boolean userInput) {
        ValueChangeEvent e = new ValueChangeEvent(userInput);
        for (Consumer<ValueChangeEvent> h : new ArrayList<>(valueHandlers)) {
            h.accept(e);
        }
    }

    public void addValueChangeHandler(Consumer<ValueChangeEvent> handler) {
        valueHandlers.add(handler);
    }

    public static class ValueChangeEvent {
        public final boolean userInput;

        public ValueChangeEvent(boolean userInput) {
            this.userInput = userInput;
        }
    }
}
