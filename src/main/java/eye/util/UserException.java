package eye.util;

/** A problem the user caused and is told about; quiet ones need no admin report. */
public class UserException extends RuntimeException {
    public final boolean quiet;

    public UserException(String message, boolean quiet) {
        super(message);
        this.quiet = quiet;
    }
}
