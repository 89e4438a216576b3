/*
 * Dialog owned by the main frame that shows a given component as its content and passes OK to a
 * handler that can be swapped.
 */
package org.talvofen.util.form;

import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JComponent;

import org.talvofen.SimpleEdit;
import org.talvofen.util.BaseDialog;

public class TemplateDialog extends BaseDialog
{
    private JComponent contentPanel;
    private ActionListener okHandler;

    public TemplateDialog(JComponent contentPanel) throws HeadlessException
    {
        super(SimpleEdit.getMainFrame());
        this.contentPanel = contentPanel;
    }

    public void okClicked()
    {
        // Without a handler, OK does nothing here; the event carries ACTION_FIRST and the command
        // okClicked.
        if (okHandler != null)
            okHandler.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_FIRST, "okClicked"));
    }

    public JComponent createBannerPanel()
    {
        // Returns null instead of a banner component.
        return null;
    }

    public JComponent createContentPanel()
    {
        // Returns the same component instance given to the constructor on every call.
        return contentPanel;
    }

    public void setOkHandler(ActionListener okHandler)
    {
        this.okHandler = okHandler;
    }
}
