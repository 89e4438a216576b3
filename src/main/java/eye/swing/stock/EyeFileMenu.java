/*
 * Builds the editor's File menu from anonymous EyeMenuItems, each created with this menu as its
 * owner and not kept anywhere else, so they appear in the order they are built. Both publish items
 * run a new EditorPublisher on the given view and differ only in report type. Exit disposes the
 * shared main frame, S.frame.
 */
package eye.swing.stock;

import eye.swing.S;
import eye.swing.menu.EyeMenu;
import eye.swing.menu.EyeMenuItem;

import java.awt.event.ActionEvent;

/** File: Publish (with all tables), Publish for a client (without positions) and Exit. */
public class EyeFileMenu extends EyeMenu {

    @SuppressWarnings({"unchecked", "rawtypes"})
    public EyeFileMenu(final EditorView view) {
        super("File");
        new EyeMenuItem("Publish...", "control P", this) {
            @Override
            public void actionPerformed(ActionEvent e) {
                new EditorPublisher().export(view, EditorPublisher.ReportType.self);
            }
        };
        new EyeMenuItem("Publish for a client...", this) {
            @Override
            public void actionPerformed(ActionEvent e) {
                new EditorPublisher().export(view, EditorPublisher.ReportType.client);
            }
        };
        addSeparator();
        new EyeMenuItem("Exit", this) {
            @Override
            public void actionPerformed(ActionEvent e) {
                S.frame.dispose();
            }
        };
    }
}
