/*
 * A status bar button whose coloured LED shows the highest severity among the pending errors. It
 * registers itself as an ErrorListener on ErrorList. Each add may raise the tracked level, and
 * each removal recomputes it over the whole list. A click leads to reporting: with no errors it
 * opens the QualityAgent intro, with one it edits that error, and with more it lists them in a
 * popup. reportError is the shared path: edit in the dialog, post through ErrorPoster, then remove
 * the original from ErrorList.
 */
package org.talvofen.qagent;

import com.jidesoft.status.ButtonStatusBarItem;
import com.jidesoft.swing.JideSwingUtilities;

import foxtrot.Task;
import foxtrot.Worker;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Icon;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.talvofen.SimpleEdit;

public class QualityAgentStatusBarItem extends ButtonStatusBarItem
        implements ErrorListener
{
    private static Icon FINE_ICON = SimpleEdit.getIcon(
            "/16x16/actions/ledgreen.png");
    private static Icon WARNING_ICON = SimpleEdit.getIcon(
            "/16x16/actions/ledyellow.png");
    private static Icon ERROR_ICON = SimpleEdit.getIcon(
            "/16x16/actions/ledorange.png");
    private static Icon FATAL_ICON = SimpleEdit.getIcon(
            "/16x16/actions/ledred.png");
    
    /**
     * The highest level among the listed errors. REQUEST is the baseline when the list is empty
     * and maps to the green LED.
     */
    private Level maxLevel = Level.REQUEST;
    
    public QualityAgentStatusBarItem()
    {
        super("qagent");
        setIcon(FINE_ICON);
        ErrorList.addErrorListener(this);

        addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent e)
            {
                // The list size is read at click time, so the choice follows the current contents
                // of ErrorList.
                switch(ErrorList.size())
                {
                    case 0:
                        QualityAgent qagent = new QualityAgent();
                        qagent.setVisible(true);
                        break;
                    // With exactly one pending error, the editor opens on it straight away without
                    // a menu.
                    case 1:
                        Error oldError = ErrorList.get(0);
                        reportError(oldError);
                        break;
                    // Builds a menu entry for each pending error, showing its title and level
                    // icon. Each entry captures its own error in a final local so that a click
                    // reports that exact error.
                    default:
                        JPopupMenu menu = new JPopupMenu();
                        for(int i = 0, size = ErrorList.size();
                                i < size; i++)
                        {
                            final Error error = ErrorList.get(i);
                            JMenuItem item = new JMenuItem(
                                    error.getTitle(),
                                    getIcon(error.getLevel()));
                            item.addActionListener(new ActionListener()
                            {
                                public void actionPerformed(ActionEvent e)
                                {
                                    reportError(error);
                                }
                            });
                            menu.add(item);
                        }
                        // The popup opens at the item's top-left corner.
                        menu.show(QualityAgentStatusBarItem.this, 0, 0);
                }
            }
        });
    }
    
    /**
     * Opens the editor on the given error and waits for it to close, since setVisible on the
     * dialog does not return until then. Only a dialog result of 0 goes on to posting. The busy
     * indicator stays on for the whole send and is turned off whether posting succeeds or throws.
     */
    public static void reportError(Error oldError)
    {
        ErrorModificationDialog dialog =
                new ErrorModificationDialog(oldError);
        dialog.pack();
        JideSwingUtilities.globalCenterWindow(dialog);
        dialog.setVisible(true);
        if(0 == dialog.getDialogResult())
        {
            final Error error = dialog.getError();
            SimpleEdit.setIndeterminate(true);
            try
            {
                // ErrorPoster.post itself calls Worker.post and shows its own result dialogs.
                // Exceptions it throws reach the catch below.
                Worker.post(new Task()
                {
                    public Object run() throws Exception
                    {
                        ErrorPoster.post(error);
                        return null;
                    }
                });
                // The original error is removed once it has been posted; when posting throws it
                // stays in the list.
                ErrorList.remove(oldError);
            }
            catch(Exception e1)
            {
                e1.printStackTrace();
            }
            SimpleEdit.setIndeterminate(false);
        }
    }
    
    /**
     * Called after a removal. It resets to REQUEST and rescans the remaining errors, because the
     * removed error may have been the highest. Example: with WARNING and FATAL listed and FATAL
     * removed, the scan ends at WARNING and the LED turns yellow.
     */
    public void errorReported(Error error)
    {
        maxLevel = Level.REQUEST;
        for(int i = 0, size = ErrorList.size(); i < size; i++)
            if(isBigger(ErrorList.get(i)))
                maxLevel = ErrorList.get(i).getLevel();
        updateIcon();
    }
    
    /**
     * Called after an add. Only the new error has to be compared, because adding can raise the
     * maximum but never lower it.
     */
    public void errorHappened(Error error)
    {
        if(isBigger(error))
        {
            maxLevel = error.getLevel();
        }
        updateIcon();
    }
    
    protected boolean isBigger(Error error)
    {
        return isBigger(error.getLevel());
    }
    
    /**
     * True when the given level ranks strictly above maxLevel, in the order REQUEST < WARNING <
     * ERROR < FATAL. When maxLevel is FATAL, nothing ranks higher, so the result is always false.
     */
    protected boolean isBigger(Level error)
    {
        return maxLevel == Level.REQUEST && error != Level.REQUEST
                || maxLevel == Level.WARNING &&
                    (error == Level.ERROR || error == Level.FATAL)
                || maxLevel == Level.ERROR &&
                    error == Level.FATAL;
    }
    
    /**
     * Maps REQUEST to green, WARNING to yellow, ERROR to orange and FATAL to red. The QualityAgent
     * buttons and the popup entries use the same icons.
     */
    public static Icon getIcon(Level level)
    {
        switch(level)
        {
            case REQUEST:
                return FINE_ICON;
            case WARNING:
                return WARNING_ICON;
            case ERROR:
                return ERROR_ICON;
            case FATAL:
                return FATAL_ICON;
            default:
                return null;
        }
    }
    
    protected void updateIcon()
    {
        setIcon(getIcon(maxLevel));
    }
}
