/*
 * One-shot focus listener. On the first focus gain it restores focus to the manager's default
 * focus component, cast to DockableFrame, then removes itself from the component that fired the
 * event.
 */
package com.jidesoft.docking;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class DefaultDockingManager$1 extends FocusAdapter
{

    public void focusGained(FocusEvent focusevent)
    {
        DefaultDockingManager.restoreFocus(owner, (DockableFrame)owner.getDefaultFocusComponent());
        focusevent.getComponent().removeFocusListener(this);
    }

    private final DefaultDockingManager owner;

    DefaultDockingManager$1(DefaultDockingManager defaultdockingmanager)
    {
        owner = defaultdockingmanager;
    }
}
