/*
 * Its message is the given text followed by "is not implemented".
 */
package eye.util;

public class NotImplemented extends UnsupportedOperationException {
    public NotImplemented(String what) {
        super(what + " is not implemented");
    }
}
