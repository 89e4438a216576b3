/*
 * Declares one method giving the object's content as HTML text.
 */
package eye.util;

public interface HasHtmlModel {
    String toHtml();
}
