package eye.util;

/** Stops the current user action after it has been reported. */
public class Interupt extends RuntimeException {
    public Interupt(String message) {
        super(message);
    }

    public Interupt(Throwable cause) {
        super(cause.getMessage(), cause);
    }
}
