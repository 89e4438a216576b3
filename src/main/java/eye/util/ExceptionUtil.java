/*
 * Helpers that build unchecked exceptions for a caller to throw, as in throw
 * ExceptionUtil.wrap(e).
 */
package eye.util;

/** Each method returns the exception so the caller can throw it. */
public class ExceptionUtil {
    public static RuntimeException wrap(Throwable t) {
        if (t instanceof RuntimeException) {
            return (RuntimeException) t;
        }
        // Errors are thrown here rather than wrapped, so wrap only ever returns RuntimeExceptions.
        if (t instanceof Error) {
            throw (Error) t;
        }
        return new RuntimeException(t);
    }

    public static UnsupportedOperationException throwUnsupported() {
        return new UnsupportedOperationException();
    }

    public static UnsupportedOperationException throwUnsupported(Object what) {
        return new UnsupportedOperationException(String.valueOf(what));
    }
}
