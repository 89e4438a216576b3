/*
 * A DataEntryException that only carries a message; it adds no state.
 */
package eye.vodel.term;

import eye.util.DataEntryException;

public class UserParseException extends DataEntryException {
    public UserParseException(String message) {
        super(message);
    }
}
