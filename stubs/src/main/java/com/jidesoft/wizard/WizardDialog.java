/*
 * Stand-in for the commercial JIDE class com.jidesoft.wizard.WizardDialog (not served): a plain
 * version written from the callers of the first commit, with only the members they use.
 */
package com.jidesoft.wizard;

import com.jidesoft.dialog.AbstractDialogPage;
import com.jidesoft.dialog.BannerPanel;
import com.jidesoft.dialog.ButtonEvent;
import com.jidesoft.dialog.ButtonListener;
import com.jidesoft.dialog.ButtonPanel;
import com.jidesoft.dialog.PageEvent;
import com.jidesoft.dialog.PageList;
import com.jidesoft.dialog.StandardDialog;
import com.jidesoft.dialog.StandardDialogPane;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.util.Arrays;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;

/**
 * A dialog that walks the pages of a PageList with BACK, NEXT, FINISH and CANCEL. Pages change the
 * buttons with button events; the wizard ids 7000 (hide), 7001 (enable), 7002 (disable), 7006
 * (focus) and 7007 (default button) are the ButtonEvent ids plus 3700. NEXT first fires page event
 * 7100 (PAGE_NEXT) to the page being left, so it can still change the page list, and then moves to
 * the page after it; a page that vetoes closing stays. Its pane is a GuardedWizardDialogPane that
 * takes the dialog's banner, page area and buttons.
 */
public class WizardDialog extends StandardDialog {
    /** Page event fired to the current page when NEXT leaves it. */
    public static final int PAGE_NEXT = 7100;
    /** Offset of the wizard button ids from the ButtonEvent ids. */
    private static final int BUTTON_ID_OFFSET = 3700;

    private PageList pageList;
    private Action finishAction;
    private Action cancelAction;
    private Image defaultGraphic;
    private BannerPanel bannerPanel;
    private JPanel pagePanel;
    private ButtonPanel buttonPanel;
    private JButton backButton;
    private JButton nextButton;
    private JButton finishButton;
    private JButton cancelButton;
    private ButtonListener buttonListener;

    public WizardDialog(Frame owner, String title) {
        super(owner, title);
    }

    protected StandardDialogPane createStandardDialogPane() {
        return new GuardedWizardDialogPane(this);
    }

    public void setFinishAction(Action action) {
        finishAction = action;
        if (finishButton != null && action.getValue(Action.NAME) != null) {
            finishButton.setText((String) action.getValue(Action.NAME));
        }
    }

    public void setCancelAction(Action action) {
        cancelAction = action;
        if (cancelButton != null && action.getValue(Action.NAME) != null) {
            cancelButton.setText((String) action.getValue(Action.NAME));
        }
    }

    public void setDefaultGraphic(Image image) {
        defaultGraphic = image;
        if (bannerPanel != null && image != null) {
            bannerPanel.setTitleIcon(new ImageIcon(image));
        }
    }

    public void setPageList(PageList pageList) {
        this.pageList = pageList;
        if (pagePanel != null && pageList.getPageCount() > 0) {
            setCurrentPage(pageList.getPage(0));
        }
    }

    public AbstractDialogPage getCurrentPage() {
        return pageList == null ? null : pageList.getCurrentPage();
    }

    /**
     * Asks the current page to close (page event PAGE_CLOSING, then PAGE_CLOSED); false if it
     * vetoes.
     */
    public boolean closeCurrentPage() {
        AbstractDialogPage page = getCurrentPage();
        if (page == null) {
            return true;
        }
        page.setAllowClosing(true);
        page.firePageEvent(PageEvent.PAGE_CLOSING);
        if (!page.allowClosing()) {
            return false;
        }
        page.firePageEvent(PageEvent.PAGE_CLOSED);
        return true;
    }

    // ---- the panels the pane takes

    public JComponent createBannerPanel() {
        bannerPanel = new BannerPanel("", "");
        if (defaultGraphic != null) {
            bannerPanel.setTitleIcon(new ImageIcon(defaultGraphic));
        }
        return bannerPanel;
    }

    public JComponent createContentPanel() {
        pagePanel = new JPanel(new BorderLayout()) {
            public Dimension getPreferredSize() {
                Dimension d = super.getPreferredSize();
                return new Dimension(Math.max(d.width, 480), Math.max(d.height, 300));
            }
        };
        return pagePanel;
    }

    public ButtonPanel createButtonPanel() {
        buttonPanel = new ButtonPanel();
        backButton = createButton(BACK, "< Back");
        nextButton = createButton(NEXT, "Next >");
        finishButton = createButton(FINISH, "Finish");
        cancelButton = createButton(CANCEL, "Cancel");
        buttonPanel.addButton(backButton, ButtonPanel.AFFIRMATIVE_BUTTON);
        buttonPanel.addButton(nextButton, ButtonPanel.AFFIRMATIVE_BUTTON);
        buttonPanel.addButton(finishButton, ButtonPanel.AFFIRMATIVE_BUTTON);
        buttonPanel.addButton(cancelButton, ButtonPanel.CANCEL_BUTTON);
        if (finishAction != null) {
            setFinishAction(finishAction);
        }
        if (cancelAction != null) {
            setCancelAction(cancelAction);
        }
        setDefaultCancelAction(cancelButton.getAction());
        return buttonPanel;
    }

    private JButton createButton(final String name, String text) {
        JButton b = new JButton(new AbstractAction(text) {
            public void actionPerformed(ActionEvent e) {
                buttonPressed(name, e);
            }
        });
        b.setName(name);
        return b;
    }

    protected void initComponents() {
        super.initComponents();
        if (pageList != null && pageList.getPageCount() > 0) {
            setCurrentPage(pageList.getPage(0));
        }
    }

    // ---- navigation

    private void buttonPressed(String name, ActionEvent e) {
        AbstractDialogPage page = getCurrentPage();
        int index = page == null ? -1 : pageList.getIndexOf(page);
        if (BACK.equals(name)) {
            if (index > 0) {
                setCurrentPage(pageList.getPage(index - 1));
            }
        } else if (NEXT.equals(name)) {
            if (page != null) {
                page.firePageEvent(PAGE_NEXT);
                index = pageList.getIndexOf(page);
                if (index + 1 < pageList.getPageCount()) {
                    setCurrentPage(pageList.getPage(index + 1));
                }
            }
        } else if (FINISH.equals(name)) {
            if (finishAction != null) {
                finishAction.actionPerformed(e);
            } else if (closeCurrentPage()) {
                setDialogResult(RESULT_AFFIRMED);
                dispose();
            }
        } else if (cancelAction != null) {
            cancelAction.actionPerformed(e);
        } else {
            setDialogResult(RESULT_CANCELLED);
            dispose();
        }
    }

    /**
     * Shows the page if the current page lets itself be closed; false otherwise.
     */
    protected boolean setCurrentPage(AbstractDialogPage page) {
        pageList.setCurrentPage(page);
        if (pageList.getCurrentPage() != page) {
            return false;
        }
        if (buttonListener == null) {
            buttonListener = new ButtonListener() {
                public void buttonEventFired(ButtonEvent e) {
                    int id = e.getID() >= ButtonEvent.BUTTON_EVENT_FIRST + BUTTON_ID_OFFSET ? e.getID() - BUTTON_ID_OFFSET : e.getID();
                    buttonPanel.buttonEventFired(new ButtonEvent(e.getSource(), id, e.getButtonName(), e.getUserObject()));
                }
            };
        }
        if (!Arrays.asList(page.getButtonListeners()).contains(buttonListener)) {
            page.addButtonListener(buttonListener);
        }
        page.initialize();
        pagePanel.removeAll();
        pagePanel.add(page, BorderLayout.CENTER);
        bannerPanel.setTitle(page.getTitle());
        bannerPanel.setSubtitle(page.getDescription());
        int index = pageList.getIndexOf(page);
        for (JButton b : new JButton[] {backButton, nextButton, finishButton, cancelButton}) {
            b.setVisible(true);
            b.getAction().setEnabled(true);
        }
        backButton.setEnabled(index > 0);
        nextButton.setEnabled(index + 1 < pageList.getPageCount());
        finishButton.setEnabled(false);
        getRootPane().setDefaultButton(nextButton.isEnabled() ? nextButton : finishButton);
        if (page instanceof AbstractWizardPage) {
            ((AbstractWizardPage) page).setupWizardButtons();
        }
        pagePanel.revalidate();
        pagePanel.repaint();
        return true;
    }
}
