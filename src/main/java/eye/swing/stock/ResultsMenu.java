/*
 * Builds the Results menu for a data editor view. One item asks the view to update its page, and
 * the other brings the view's resultDock to the front through the shared docker.
 */
package eye.swing.stock;

import eye.swing.S;
import eye.swing.menu.EyeMenu;
import eye.swing.menu.EyeMenuItem;

import java.awt.event.ActionEvent;

/** Results: update them from the strategy, and show the results dock. */
public class ResultsMenu extends EyeMenu {

    public ResultsMenu(final DataEditorView<?> view) {
        super("Results");
        new EyeMenuItem("Update results", "control U", this) {
            @Override
            public void actionPerformed(ActionEvent e) {
                view.updatePage(true);
            }
        };
        new EyeMenuItem("Show results", this) {
            @Override
            public void actionPerformed(ActionEvent e) {
                S.docker.showFrame(view.resultDock);
            }
        };
    }
}
