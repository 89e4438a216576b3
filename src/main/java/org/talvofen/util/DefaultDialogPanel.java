package org.talvofen.util;

import com.quarorel.layout.EqualSizesLayout;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.RootPaneContainer;
import javax.swing.UIManager;
import javax.swing.plaf.metal.MetalLookAndFeel;

/**
 * 
 * A panel for displaying dialogs inside a glasspane.
 */
public class DefaultDialogPanel extends JPanel implements DefaultButtonContainer {
    
    private Options options;
    
    /**
     * Selects the buttons shown: OK alone; OK and Cancel; or OK, No and Cancel.
     */
    public enum Options {
        OK_OPTION, OK_CANCEL_OPTION, OK_NO_CANCEL_OPTION
    }
    
    private GlassPaneDialog dialog;
    private Icon backgroundIcon;
    private JButton okButton;
    
    private Component focusedComponent;
    
    public DefaultDialogPanel(GlassPaneDialog dialog, Options options) {
        super(new BorderLayout());
        
        this.dialog = dialog;
        this.options = options;
        
        // The panel registers itself as the dialog's content before the button row is added.
        dialog.setContentPanel(this);
        add(createButtonPanel(), BorderLayout.PAGE_END);
        
        setOpaque(true);
        setBorder(BorderFactory.createCompoundBorder( 
                        BorderFactory.createLineBorder(MetalLookAndFeel.getBlack(), 1), 
                        BorderFactory.createEmptyBorder(5, 5, 5, 5)));
        
    }
    
    /**
     * Panels added here are made transparent so the gradient background shows through them.
     */
    protected void addImpl(Component comp, Object constraints,
                    int index) {
        super.addImpl(comp, constraints, index);
        if(comp instanceof JPanel)
            ((JPanel) comp).setOpaque(false);
    }

    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        paintBackground((Graphics2D) g);
    }
    
    protected void paintBackground(Graphics2D g) {
        // A background icon replaces the gradient entirely. It is painted once at the top-left,
        // unscaled.
        if (backgroundIcon != null) {
            this.backgroundIcon.paintIcon(this, g, 0, 0);
        } else {
            Paint oldPaint = g.getPaint();
            // The top 35% fades from white into the background colour and the bottom 35% fades
            // back to white. The middle keeps the plain fill painted by super. For a height of 200
            // the bands are 0–70 and 130–200.
            GradientPaint paint = new GradientPaint(0, 0,
                MetalLookAndFeel.getWhite(), 0, getHeight() * .35F, getBackground());
            g.setPaint(paint);
            g.fillRect(0, 0, getWidth() - 1, (int) (getHeight() * 0.35));
            
            paint = new GradientPaint(0, getHeight() * 0.65F, getBackground(), 0, getHeight(), MetalLookAndFeel.getWhite());
            g.setPaint(paint);
            g.fillRect(0, (int) (getHeight() * 0.65), getWidth() - 1, (int) (getHeight() * 0.35));
            
            g.setPaint(oldPaint);
        }

    }

    /**
     * Gets the current icon used to paint the background.
     * If you have set not set a specific icon, this method will return <code>null</code>.
     * 
     * @return Returns the current background icon.
     */
    public Icon getBackgroundIcon() {
        return backgroundIcon;
    }

    /**
     * Sets a specific background icon.
     * You use this method to set a background icon, which must not fill the background complete.
     * Thus, you can create your own background.
     * 
     * @param backgroundIcon The backgroundIcon to set.
     */
    public void setBackgroundIcon(Icon backgroundIcon) {
        this.backgroundIcon = backgroundIcon;
    }

    public JButton getDefaultButton() {
        return okButton;
    }

    protected Container createButtonPanel() {
        JPanel panel = new JPanel(new EqualSizesLayout(2));
        panel.setBorder(BorderFactory.createEmptyBorder(5, 0, 0, 0));
        panel.setOpaque(false);

        okButton = new JButton(UIManager.getString("OptionPane.okButtonText"));
        okButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // OK closes the dialog with 1 and No closes it with 2; Cancel goes through
                // dialog.cancel() instead.
                dialog.close(1);
            }
        });
        panel.add(okButton);
        
        // create a NO button
        if(options.equals(Options.OK_NO_CANCEL_OPTION)){
            JButton noButton = new JButton(UIManager.getString("OptionPane.noButtonText"));
            noButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    dialog.close(2);
                }
            });

            panel.add(noButton);
        }
        
        // create a CANCEL button
        if(options.equals(Options.OK_NO_CANCEL_OPTION) || options.equals(Options.OK_CANCEL_OPTION)){
            JButton cancelButton = new JButton(UIManager.getString("OptionPane.cancelButtonText"));
            cancelButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    dialog.cancel();
                }
            });

            panel.add(cancelButton);
        }

        return panel;
    }

    /**
     * Shows an old school input dialog.
     * 
     * @param container The container which should be used as parent
     * @param label The label of the field
     * @return The string entered if the user pressed ok or <code>null</code> otherwise.
     */
    public static String showInputDialog(RootPaneContainer container, String label) {
        GlassPaneDialog dialog = new GlassPaneDialog(container);
        DefaultDialogPanel panel = new DefaultDialogPanel(dialog, Options.OK_CANCEL_OPTION);

        JPanel inner = new JPanel(new BorderLayout(5, 5));
        inner.add(new JLabel(label), BorderLayout.LINE_START);

        JTextField text = new JTextField(15);
        inner.add(text, BorderLayout.CENTER);

        panel.add(inner, BorderLayout.CENTER);

        // Only result 1 (OK) returns the entered text; any other result gives null.
        int result = dialog.ask();
        if (result == 1) {
            return text.getText();
        }

        return null;
    }
    
    /**
     * Displays a simple message dialog.
     * 
     * @param container The container to use as parent
     * @param message The message to display
     */
    public static void showMessageDialog(RootPaneContainer container, String message){
        showDialog(container, new JLabel(message), Options.OK_OPTION);
    }

    /**
     * Overridden for requesting focus for the component which was given to showDialog();
     * if there is none, the super-method is invoked.
     * 
     * @see javax.swing.JComponent#requestFocus()
     */
    public void requestFocus() {
        // Focus goes to the component given to showDialog, so a field placed there receives
        // keyboard input.
        if(focusedComponent != null)
            focusedComponent.requestFocus();
        else super.requestFocus();
    }

    /**
     * Shows a glasspane-dialog with the specific component inside and the requested options.
     * 
     * @param container The container
     * @param comp The component to display
     * @param opt The options to use
     * @return The dialog result
     */
    public static int showDialog(RootPaneContainer container, Component comp, Options opt) {
        GlassPaneDialog dialog = new GlassPaneDialog(container);
        DefaultDialogPanel panel = new DefaultDialogPanel(dialog, opt);
        panel.add(comp, BorderLayout.CENTER);
        
        // Set directly so that requestFocus can forward focus to this component.
        panel.focusedComponent = comp;
        
        // Returns what ask() returns: 1 for OK, 2 for No, otherwise the value cancel() leads to.
        return dialog.ask();
    }
}
