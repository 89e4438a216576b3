package eye.util;

/** Bad text typed by the user. */
public class DataEntryException extends UserException {
    public DataEntryException(String message) {
        super(message, true);
    }
}
