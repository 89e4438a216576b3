/*
 * The intro dialog that opens when no errors are pending. It shows a fixed 420 by 300 picture and
 * a column of four hyperlink buttons, one per level. Each button holds an empty report template of
 * its level. Clicking a button closes this dialog and passes that template to
 * QualityAgentStatusBarItem.reportError, where the user writes and sends the report. The status
 * bar level icons are reused on the buttons, so each severity looks the same in both places.
 */
package org.talvofen.qagent;

import com.jidesoft.swing.JideButton;
import com.jidesoft.swing.JideSwingUtilities;
import com.quarorel.layout.FillBoxLayout;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.HeadlessException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.plaf.metal.MetalLookAndFeel;

import org.talvofen.SimpleEdit;

public class QualityAgent extends JDialog
{
    public QualityAgent() throws HeadlessException
    {
        super(SimpleEdit.getMainFrame(), SimpleEdit.getString(
                "qagent.intro.title"));
        
        // The background panel uses no layout manager, so the action panel has to be sized and
        // placed by hand.
        JPanel root = new BackgroundPanel();
        JPanel actionPanel = new JPanel(new FillBoxLayout(1));
        actionPanel.setOpaque(false);
        JButton btn = createLinkButton(QualityAgentStatusBarItem.getIcon(Level.REQUEST), "qagent.intro.request");
        btn.addActionListener(new ActionHandler(Level.REQUEST));
        actionPanel.add(btn);
        btn = createLinkButton(QualityAgentStatusBarItem.getIcon(Level.WARNING), "qagent.intro.warning");
        btn.addActionListener(new ActionHandler(Level.WARNING));
        actionPanel.add(btn);
        btn = createLinkButton(QualityAgentStatusBarItem.getIcon(Level.ERROR), "qagent.intro.error");
        btn.addActionListener(new ActionHandler(Level.ERROR));
        actionPanel.add(btn);
        btn = createLinkButton(QualityAgentStatusBarItem.getIcon(Level.FATAL), "qagent.intro.fatal");
        btn.addActionListener(new ActionHandler(Level.FATAL));
        actionPanel.add(btn);
        root.add(actionPanel);
        // Sized to its preferred size so that its width and height can be used to position it.
        actionPanel.setSize(actionPanel.getPreferredSize());
        // Places the button column 50 pixels from the right and bottom edges of the 420 by 300
        // window. For example, a 200 by 120 panel lands at (170, 130).
        actionPanel.setLocation(420-actionPanel.getWidth()-50,
                300-actionPanel.getHeight()-50);
        getContentPane().add(root);
        
        setSize(new Dimension(420, 300));
        setResizable(false);
        JideSwingUtilities.globalCenterWindow(this);
    }
    
    /**
     * The buttons look like white hyperlinks, with the label taken from the resource key and
     * left-aligned beside the icon.
     */
    protected JButton createLinkButton(Icon ico, String id)
    {
        JideButton button = new JideButton(SimpleEdit.getString(id), ico);
        button.setButtonStyle(JideButton.HYPERLINK_STYLE);
        button.setHorizontalAlignment(SwingConstants.LEFT);
        button.setForeground(MetalLookAndFeel.getWhite());
        return button;
    }
    
    /**
     * Holds one blank template for its level. The same template object is passed to reportError on
     * every click of that button.
     */
    private class ActionHandler implements ActionListener
    {
        private Error error;
        public ActionHandler(Level level)
        {
            error = new DefaultError("", "", level);
        }
        
        public void actionPerformed(ActionEvent e)
        {
            // The intro dialog is disposed before the report editor opens, so the two never show
            // together.
            QualityAgent.this.dispose();
            QualityAgentStatusBarItem.reportError(error);
        }
    }
    
    /**
     * Paints the qagent image at its natural size and uses that size as its own preferred size.
     */
    private class BackgroundPanel extends JPanel
    {
        private Icon img;
        
        public BackgroundPanel()
        {
            // A null layout allows children such as the action panel to keep the absolute location
            // set by the enclosing dialog.
            setLayout(null);
            img = SimpleEdit.getIcon("/org/talvofen/qagent/qagent.png");
            setOpaque(true);
            setSize(img.getIconWidth(), img.getIconHeight());
            setPreferredSize(getSize());
        }
        
        protected void paintComponent(Graphics g)
        {
            super.paintComponent(g);
            img.paintIcon(this, g, 0, 0);
        }
    }
}
