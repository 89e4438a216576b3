/*
 * A dialog where the user edits a report before it is sent. It has a banner with the reporting
 * title, subtitle and a send icon, and below it an ErrorModifierPanel filled from the template
 * error.
 */
package org.talvofen.qagent;

import com.jidesoft.dialog.BannerPanel;
import com.quarorel.swing.UnderlineBorder;

import java.awt.HeadlessException;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.plaf.metal.MetalLookAndFeel;

import org.talvofen.SimpleEdit;
import org.talvofen.util.BaseDialog;

public class ErrorModificationDialog extends BaseDialog
{
    private ErrorModifierPanel panel;
    /**
     * Stored by the constructor and handed to the panel only when createContentPanel runs.
     */
    private Error template;
    
    public ErrorModificationDialog(Error template) throws HeadlessException
    {
        this.template = template;
    }
    
    public JComponent createBannerPanel()
    {
        BannerPanel banner = new BannerPanel(
                SimpleEdit.getString("qagent.banner.title"),
                SimpleEdit.getString("qagent.banner.subtitle"),
                (ImageIcon)SimpleEdit.getIcon("/48x48/actions/mail_send.png")
                );
        // A white background with an underline in the control-shadow colour sets the banner apart
        // from the form beneath it.
        banner.setBackground(MetalLookAndFeel.getWhite());
        banner.setBorder(new UnderlineBorder(MetalLookAndFeel.getControlShadow()));
        return banner;
    }
    
    public JComponent createContentPanel()
    {
        // Assigns the panel field as a side effect. getError relies on this and fails with a
        // NullPointerException if called before this method has run.
        return panel = new ErrorModifierPanel(template);
    }
    
    public Error getError()
    {
        return panel.getError();
    }
}
