/*
 * Keeps one docking frame per frame class and adds window actions for frames to the View menu.
 */
package org.talvofen;

import com.jidesoft.docking.DockableFrame;
import com.jidesoft.docking.DockingManager;

import java.util.HashMap;
import java.util.Map;

import org.talvofen.action.core.GenericWindowAction;
import org.talvofen.action.menu.ViewMenuAction;

public class WindowManager {
    /**
     * A frame is created through its no-argument constructor on the first request. If creation
     * fails, the error is printed, null is returned and nothing is cached, so the next call tries
     * again.
     */
    private static Map<Class, DockableFrame> cache = new HashMap<Class, DockableFrame>();

    public static <T extends DockableFrame> T get(Class<T> clazz) {
	DockableFrame d = cache.get(clazz);
	if(d == null) {
	    try {
		d = (T) clazz.newInstance();
		cache.put(clazz, d);
	    } catch(Exception e) {
		e.printStackTrace();
	    }
	}
	return (T) d;
    }

    public static DockingManager getManager() {
	return SimpleEdit.getMainFrame().getDockingManager();
    }
    
    /**
     * Registers a View menu action that refers to the frame by its docking key.
     */
    public static void addWindowAction(DockableFrame frame) {
	ViewMenuAction.addWindowAction(new GenericWindowAction(null, frame.getKey()));
    }
    
    public static <T extends DockableFrame> void addWindowAction(Class<T> clazz) {
	addWindowAction(get(clazz));
    }
}
