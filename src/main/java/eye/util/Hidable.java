/*
 * Declares one method telling whether the object is hidden.
 */
package eye.util;

public interface Hidable {
    boolean isHidden();
}
