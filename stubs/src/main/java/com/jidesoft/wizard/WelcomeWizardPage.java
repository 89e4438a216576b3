/*
 * Stand-in for the commercial JIDE class com.jidesoft.wizard.WelcomeWizardPage (not served): a plain
 * version written from the callers of the first commit, with only the members they use.
 */
package com.jidesoft.wizard;

import com.jidesoft.swing.MultilineLabel;

import java.awt.Component;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A first page of a wizard: its title as a heading, then the texts added in initContentPane.
 */
public class WelcomeWizardPage extends AbstractWizardPage {
    private JPanel contentPane;

    public WelcomeWizardPage(String title) {
        super(title);
    }

    public JComponent createWizardContent() {
        contentPane = new JPanel();
        contentPane.setLayout(new BoxLayout(contentPane, BoxLayout.Y_AXIS));
        contentPane.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        initContentPane();
        return contentPane;
    }

    /**
     * Fills the content: the title as a heading. Subclasses add their texts after it.
     */
    protected void initContentPane() {
        JLabel heading = new JLabel(getTitle());
        heading.setFont(heading.getFont().deriveFont(Font.BOLD, heading.getFont().getSize2D() * 1.5f));
        addComponent(heading);
        contentPane.add(Box.createVerticalStrut(10));
    }

    public void addText(String text) {
        addComponent(new MultilineLabel(text));
    }

    private void addComponent(JComponent c) {
        c.setAlignmentX(Component.LEFT_ALIGNMENT);
        contentPane.add(c);
    }

    public void setupWizardButtons() {
    }
}
