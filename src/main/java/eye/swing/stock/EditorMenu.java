/*
 * Builds the Edit menu of an editor view. It holds a nested Edit term submenu of term actions,
 * plus top-level items for cloning, browser help pages, undo, clipboard clearing, plot toggling
 * and new tabs. The constructor wires every item once. handleEnabled then hooks the submenu's
 * popup so that each SingleTermAction in it is enabled by its own isActive test while the popup is
 * open, and all of them are enabled again when it closes.
 */
package eye.swing.stock;

import eye.EyeWiki;
import eye.swing.menu.EyeMenu;
import eye.swing.menu.EyeMenuItem;
import eye.swing.term.widget.SingleTermAction;
import eye.swing.term.widget.T;
import eye.swing.term.widget.TermAction;
import eye.swing.term.widget.TermView;
import eye.util.swing.BrowserUtil;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

public class EditorMenu extends EyeMenu implements MenuListener {
    
    /**
     * Submenu holding the term-editing actions; the popup listener changes its enabled state and
     * that of its items.
     */
    EyeMenu edit;
    public EditorMenu(final EditorView pageView) {
        super("Edit");
        // The Undo and New Tab items capture pageView, so it must not be null.
        assert pageView!=null;
        // Clone actions go straight into the top-level menu, before the submenu exists.
        TermAction.addCloneObjects(this, null);
        edit = new EyeMenu("Edit term"); 
        add(edit);
        new TermAction.AddArgAction().addToMenu(edit);
        new TermAction.AddParentArgAction().addToMenu(edit);
        new TermAction.AddClauseAction().addToMenu(edit);

        new TermAction.InsertPropAction().addToMenu(edit);

        new TermAction.InsertOpAction("Add Operator").addToMenu(edit);
        new TermAction.InsertFormulaAction("Add Formula").addToMenu(edit);
        new TermAction.ReplaceOpAction().addToMenu(edit);
        new TermAction.InlineVarAction().addToMenu(edit);
        // Variable shortcut items are added to the submenu.
        TermAction.addVarShortcuts(edit, null);
        addMinorSeparator();

        // Passing this as the last argument attaches each of the three browser items to the
        // top-level menu; each one opens a page through BrowserUtil.
        new EyeMenuItem("<HTML>Show list of special variables", null, this) {
            @Override
            public void actionPerformed(ActionEvent e) {
                BrowserUtil.launch(EyeWiki.getSpecialVariables());
            }
        };
        new EyeMenuItem("<HTML>Browse macro economic properties<br>(Sourced via FRED)", this) {
            @Override
            public void actionPerformed(ActionEvent e) {
                BrowserUtil.launch("https://docs.google.com/spreadsheets/d/SPREADSHEET_ID_PLACEHOLDER/edit");
            }
        };
        new EyeMenuItem("<HTML>Search macro economic properties <br>(paste URL into editor)", "control alt f", this) {
            @Override
            public void actionPerformed(ActionEvent e) {
                BrowserUtil.launch("https://alfred.stlouisfed.org/categories");
            }
        };    

        edit.addSeparator();
        // Must run after edit is created, because it registers a listener on edit's popup; it also
        // registers this menu's own MenuListener.
        handleEnabled();
        new   TermAction.CutAction().addToMenu(edit);
        new   TermAction.CopyAction().addToMenu(edit);
        new TermAction.PasteAction().addToMenu(edit);
        new   TermAction.DeleteAction().addToMenu(edit);  

        edit.addSeparator();
        new   TermAction.DisableAction().addToMenu(edit);
        new   TermAction.SetToolTipAction().addToMenu(edit);
        addSeparator();
        new EyeMenuItem("Undo", "control Z", this) {
            @Override
            public void actionPerformed(ActionEvent e) {
                pageView.undo();
            }
        };
        // Clearing the clipboard and toggling plots sit in the top-level menu; the naming, macro,
        // tear-off and explore actions go into the submenu.
        new   TermAction.ClearClipboardAction().addToMenu(this);
        new   TermAction.AddNameAction().addToMenu(edit);
        new   TermAction.AddNamePlottedAction().addToMenu(edit);
        new   TermAction.SaveMacroAction().addToMenu(edit);
        new   TermAction.TearOffVarAction().addToMenu(edit);
        new   TermAction.ExploreFormulaAction().addToMenu(edit);
        new   TermAction.PlotToggleAction().addToMenu(this); 
        
        new EyeMenuItem("New Tab", "control T", this) {
            @Override
            public void actionPerformed(ActionEvent e) {
             pageView.createVarTab();
            }
        };
    }  
    
    /**
     * The three MenuListener callbacks do nothing; only the submenu's popup listener changes any
     * state.
     */
    @Override
    public void menuCanceled(MenuEvent e) {           
    }
    @Override
    public void menuDeselected(MenuEvent e) {
    }
    @Override
    public void menuSelected(MenuEvent e) {
    }
    
    protected void handleEnabled() {
    	addMenuListener(this);
        edit.getPopupMenu().addPopupMenuListener(new PopupMenuListener() {
            
            @Override
            public void popupMenuCanceled(PopupMenuEvent e) {
            }
            
            @Override
            public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
                hideEditMenu();
            }
            
            @Override
            public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
                showEditMenu();
            }
        });
    }

    /**
     * Sets the submenu and every SingleTermAction in it back to enabled, so the state chosen by
     * showEditMenu lasts only while the popup is open.
     */
    protected void hideEditMenu() {
		edit.setEnabled(true);
        for (Component x: edit.getMenuComponents())  {
            if (x instanceof SingleTermAction) {
                SingleTermAction action = (SingleTermAction) x;
                action.setEnabled(true);
            }
        }
	}
    /**
     * The submenu is enabled only when T.getView returns a term view. Each SingleTermAction is
     * then enabled by its own isActive result, and components of other types keep their state.
     */
    private void showEditMenu() {

		TermView view = T.getView();
		boolean enabled = view!=null;
		edit.setEnabled(enabled);
        for (Component x: edit.getMenuComponents())  {
            if (x instanceof SingleTermAction) {
                SingleTermAction action = (SingleTermAction) x;
                action.setEnabled(action.isActive());
            }
        }
	}
}
