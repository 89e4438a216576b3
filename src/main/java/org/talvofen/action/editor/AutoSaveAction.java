/*
 * Autosave toggle that holds a Swing timer and a selection flag. Selecting starts the timer and
 * deselecting stops it. Each timer tick, and each editor-closed event while selected, runs one
 * pass that saves eligible editors. The initial selection and delay come from the "core" registry.
 * The selection is driven by item events from a button, not by actionPerformed.
 */
package org.talvofen.action.editor;

import com.jidesoft.document.DocumentComponent;
import com.quarorel.action.ActionGroup;
import com.quarorel.action.StateAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;

import javax.swing.AbstractButton;
import javax.swing.Timer;

import org.talvofen.Registry;
import org.talvofen.SimpleEdit;
import org.talvofen.action.SystemAction;
import org.talvofen.editor.AbstractEditor;
import org.talvofen.editor.EditorPanel;
import org.talvofen.event.ApplicationEvent;
import org.talvofen.event.ApplicationListener;
import org.talvofen.event.EditorClosedEvent;

/**
 * Toggle action for autosave: the selection starts and stops a Swing timer, and while it is
 * selected closing an editor also triggers a save pass.
 */
public class AutoSaveAction extends SystemAction implements StateAction, ApplicationListener {
    private boolean selected;
    /**
     * Swing Timer repeats by default, so once started it fires every delay milliseconds on the
     * event dispatch thread.
     */
    private Timer autoSaveTimer;

    /**
     * Default constructor.
     */
    public AutoSaveAction() {
        super("editor.autosave");
        Registry reg = Registry.getInstance("core");
        // The timer must exist before the setSelected call below, which starts or stops it. The
        // delay comes from "autosave.delay", defaulting to 15000 ms.
        autoSaveTimer = new Timer(reg.getInt("autosave.delay", 15000), new AutoSaveHandler());
        setSelected(reg.is("autosave.enabled", false));
        SimpleEdit.addApplicationListener(this, EditorClosedEvent.class);
    }

    public void actionPerformed(ActionEvent e) {
        // not used
    }

    public void setGroup(ActionGroup actionGroup) {
    }

    public ActionGroup getGroup() {
        return null;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Starts only if not running and stops only if running, so repeated calls with the same value
     * leave one timer in its current state.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;

        if( selected && !autoSaveTimer.isRunning()) {
            autoSaveTimer.start();
        } else {
            if( !selected && autoSaveTimer.isRunning())
                autoSaveTimer.stop();
        }
    }

    public void itemStateChanged(ItemEvent e) {
        // Mirrors the toggling button's selection into the flag and the timer.
        setSelected( (( AbstractButton) e.getItem()).isSelected());
    }

    private void handleAutoSaveInvoked() {
        EditorPanel panel = SimpleEdit.getEditorPanel();
        // Walks the document indices from last to first. Each editor is saved only if it has a
        // file, is dirty and is saveable, so unsaved new buffers are skipped.
        for(int i = panel.getDocumentCount() - 1; i >= 0; i--) {
            DocumentComponent doc = panel.getDocument(panel.getDocumentNameAt(i));
            if(doc instanceof AbstractEditor) {
                AbstractEditor editor = ( AbstractEditor) doc;
                if(editor.getFile() != null && editor.isDirty() && editor.isSaveable())
                    editor.save();
            }
        }
    }

    /**
     * Saves the dirty editors when an editor is closed, if autosave is selected.
     */
    public void handleEvent(ApplicationEvent event) {
        // Registered in the constructor for EditorClosedEvent only. The save pass runs only while
        // autosave is selected.
        if (selected) {
            handleAutoSaveInvoked();
        }
    }

    /**
     * Event triggered at each timer end.
     */
    private class AutoSaveHandler implements ActionListener {
        public void actionPerformed(ActionEvent e) {
            handleAutoSaveInvoked();
        }
    }
}
