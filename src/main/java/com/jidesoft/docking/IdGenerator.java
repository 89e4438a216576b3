package com.jidesoft.docking;

import java.util.HashMap;
import java.util.Map;

/**
 * Generates a unique integer number from 0 to 65534.
 */
class IdGenerator {		// class is package-private.

    private final Map idMap = new HashMap();		// one-to-one mapping between the id and its usage

    private static IdGenerator instance = null;

	public static final int MAINCONTAINER_ID = 2;

    /**
     * Synchronized so that concurrent first calls still create only one instance.
     */
    public static synchronized IdGenerator getInstance() {
        if (instance == null) {
            instance = new IdGenerator();
        }

        return instance;
    }

    private IdGenerator() {
        // singleton, use getInstance()
    }

    private int generateId() {
        // Math.random() is always below 1, so the cast gives 0 to 65534. For example, 0.99999 *
        // 65535 truncates to 65534.
        int id = (int) (Math.random() * 65535);
        // Draws again until isIdTaken reports the id free.
        while (isIdTaken(id)) {
            id = (int) (Math.random() * 65535);
        }
        idMap.put(new Integer(id), "used");
        return id;
    }

    /**
     * Check if the ID has been used. The IDs 0, 1 and 2 are always treated as used.
     *
     * @param id the ID
     * @return true if the ID has been used. Otherwise false.
     */
    private boolean isIdTaken(int id) {
		// 0, 1 and MAINCONTAINER_ID (2) are never handed out, whatever the map holds.
		switch(id) {
			case 0:
			case 1:
			case MAINCONTAINER_ID:
				return true;
			default:
				return idMap.containsKey(new Integer(id));
		}
    }

    /**
     * Gets an ID that is unique to all components created using this interface.
     *
     * @return the new id
     */
    public int getID() {
        return generateId();
    }

    /**
     * Releases the old id and gets a new one.
     *
     * @param id the old id
     * @return the new id after releasing the old one
     */
    public int getID(int id) {
        // The old id is released before the draw, so the same id may come back.
        releaseID(id);
        return generateId();
    }

    /**
     * Releases an ID so that it can be used by someone else.
     *
     * @param id the id
     */
    public void releaseID(int id) {
		idMap.remove(new Integer(id));
	}

    /**
     * Releases all IDs used. This method should only be used when restoring the UI layout. In
     * this case, everything is restored and reloaded. Therefore we can release all IDs.
     */
    public void releaseAll() {
        idMap.clear();
    }

    /**
     * Reserves the ID from the generator when you know exactly what the ID is. Normally, this
     * ID is loaded from somewhere such as from a persistent storage. It may be used by someone
     * else before and that ID should be reserved so that it will not be duplicated.
     *
     * @param id the ID to be reserved.
     */
    public void reserveID(int id) {
        Integer i = new Integer(id);
        // Reserving an id already in the map leaves its entry unchanged.
        if (idMap.get(i) == null) {
            idMap.put(i, "used");
        }
    }
}
