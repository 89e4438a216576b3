/*
 * A titled border drawn on an etched line around the component.
 */
package eye.util.swing;

import javax.swing.BorderFactory;
import javax.swing.border.TitledBorder;

public class EyeTitledBorder extends TitledBorder {
    public EyeTitledBorder(String title) {
        super(BorderFactory.createEtchedBorder(), title);
    }
}
