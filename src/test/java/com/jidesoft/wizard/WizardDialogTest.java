/*
 * Builds a WizardDialog on the event thread from a list of three pages, clicks its buttons and
 * asserts after each step which page is current and which buttons are enabled or visible. Each
 * Page sets button states in setupWizardButtons by firing its stored id and name pairs. Choice's
 * listener adds Extra to the list, Extra's listener can veto its own closing, and the finish
 * action records what closeCurrentPage returned.
 */
package com.jidesoft.wizard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.Test;

import com.jidesoft.dialog.PageEvent;
import com.jidesoft.dialog.PageList;

/**
 * A wizard walks its pages through the pane (GuardedWizardDialogPane) with the button states the
 * pages set by the wizard button ids (FINISH only on the last page), page event 7100 letting a page
 * add the next one, and a closing veto keeping a page.
 */
public class WizardDialogTest {

    /**
     * Each id in ids is paired with the button name at the same index in buttons, so the two
     * arrays must be the same length.
     */
    static class Page extends AbstractWizardPage {
        final int[] ids;
        final String[] buttons;

        Page(String title, int[] ids, String... buttons) {
            super(title);
            this.ids = ids;
            this.buttons = buttons;
        }

        /**
         * A title label is enough content for pack to size the dialog.
         */
        public JComponent createWizardContent() {
            return new JLabel(getTitle());
        }

        /**
         * Fires the pairs in array order. Extra's empty ids array fires nothing.
         */
        public void setupWizardButtons() {
            for (int i = 0; i < ids.length; i++) {
                fireButtonEvent(ids[i], buttons[i]);
            }
        }
    }

    private static AbstractButton button(WizardDialog dialog, String name) {
        return (AbstractButton) dialog.getButtonPanel().getButtonByName(name);
    }

    @Test
    public void walksPagesWithTheirButtonStates() throws Exception {
        // invokeAndWait runs the whole scenario on the event dispatch thread. An assertion error
        // thrown inside it reaches the test wrapped in an InvocationTargetException, so the test
        // still fails.
        SwingUtilities.invokeAndWait(() -> {
            WizardDialog dialog = new WizardDialog((Frame) null, "Wizard");
            // One-element arrays let the lambdas and the anonymous action change values that must
            // be effectively final.
            boolean[] finished = new boolean[1];
            dialog.setFinishAction(new AbstractAction("Done") {
                public void actionPerformed(ActionEvent e) {
                    // The result is checked after FINISH is clicked on the last page, so the test
                    // sees whether that page let itself close.
                    finished[0] = dialog.closeCurrentPage();
                }
            });
            final PageList pages = new PageList();
            Page start = new Page("Start", new int[] {7002}, "FINISH");
            final Page choice = new Page("Choice", new int[] {7002, 7000}, "NEXT", "CANCEL");
            boolean[] veto = {true};
            final Page extra = new Page("Extra", new int[0]);
            // While veto[0] is true, Extra answers its own closing event by disallowing closing,
            // so a BACK click leaves Extra current.
            extra.addPageListener(e -> {
                if (e.getID() == PageEvent.PAGE_CLOSING && veto[0]) {
                    extra.setAllowClosing(false);
                }
            });
            // Extra is only in the list once Choice fires event 7100. The NEXT click from Choice
            // lands on Extra, so the insert happens before the dialog picks the next page.
            choice.addPageListener(e -> {
                if (e.getID() == 7100) {
                    pages.insertAfter(extra, "Choice");
                }
            });
            pages.append(start);
            pages.append(choice);
            pages.append(new CompletionWizardPage("End", "All done"));
            dialog.setPageList(pages);
            dialog.pack();

            // BACK is off on the first page, FINISH is off after Start's setup, and FINISH shows
            // the finish action's name "Done" as its text.
            assertEquals(start, dialog.getCurrentPage());
            assertEquals("Done", button(dialog, "FINISH").getText());
            assertFalse(button(dialog, "BACK").isEnabled());
            assertFalse(button(dialog, "FINISH").isEnabled());
            button(dialog, "NEXT").doClick();

            assertEquals(choice, dialog.getCurrentPage());
            assertTrue(button(dialog, "BACK").isEnabled());
            assertFalse(button(dialog, "FINISH").isEnabled());
            assertFalse(button(dialog, "NEXT").isEnabled());
            assertFalse(button(dialog, "CANCEL").isVisible());
            // Choice fires 7001 for NEXT directly, outside its setup. Without it NEXT would stay
            // disabled, and doClick on a disabled button does nothing.
            choice.fireButtonEvent(7001, "NEXT");
            button(dialog, "NEXT").doClick();

            // CANCEL, hidden while Choice was current, is visible again on Extra, which fires no
            // button events.
            assertEquals(extra, dialog.getCurrentPage());
            assertTrue(button(dialog, "CANCEL").isVisible());
            button(dialog, "BACK").doClick();
            assertEquals(extra, dialog.getCurrentPage());
            // Lifting the veto lets NEXT close Extra and move on to the completion page.
            veto[0] = false;
            button(dialog, "NEXT").doClick();

            // On the completion page BACK and CANCEL are disabled, though no test page fired
            // events for them there.
            assertEquals("End", dialog.getCurrentPage().getTitle());
            assertFalse(button(dialog, "BACK").isEnabled());
            assertFalse(button(dialog, "CANCEL").isEnabled());
            button(dialog, "FINISH").doClick();
            assertTrue(finished[0]);
            dialog.dispose();
        });
    }
}
