/*
 * Command mode built on the grab action. Each grabbed command whose first character is not 'q'
 * passes that character to the subclass and keeps the grab going. A leading 'q' ends it.
 */
package org.talvofen.action.editor;

import org.jalvara.syntax.JSyntaxArea;

/**
 * Used to simulate a command mode; the key 'q' leaves it.
 */
public abstract class CommandModeAction extends AbstractGrabAction {
    private boolean isContinued = false;

    protected CommandModeAction() {
    }

    protected CommandModeAction( String id) {
        super( id);
    }

    /**
     * For example, "x" calls handleGrab(area, 'x') and continues, while "q" stops. A null command
     * returns at once and leaves the continuation flag unchanged.
     */
    public void handleGrab( JSyntaxArea area, String cmd) {
        if( cmd == null)
            return;
        if( cmd.charAt( 0) == 'q') {
            setContinued( false);
        } else {
            handleGrab( area, cmd.charAt( 0));
            setContinued( true);
        }
    }

    protected abstract void handleGrab( JSyntaxArea area, char key);

    protected void setContinued( boolean continued) {
        isContinued = continued;
    }

    public boolean isGrabContinued() {
        return isContinued;
    }
}
