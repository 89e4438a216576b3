/*
 * Keeps objects in insertion order under their current names; putting a second object with the
 * same name replaces the first.
 */
package eye.util;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Named objects keyed by their names. */
public class NamedMap<T extends NamedObject> {
    private final Map<String, T> map = new LinkedHashMap<>();

    public void put(T obj) {
        map.put(obj.getName(), obj);
    }

    public T get(String name) {
        return map.get(name);
    }

    /**
     * Returns the live map, so changes made through it show here too.
     */
    public Map<String, T> getMap() {
        return map;
    }

    public int getSize() {
        return map.size();
    }

    /** Distinct values sorted by name, case-insensitively. */
    public List<T> getAlphabeticalList() {
        List<T> list = new ArrayList<>();
        for (T t : map.values()) {
            // Duplicates are found with equals, one scan of the list per value.
            if (!list.contains(t)) {
                list.add(t);
            }
        }
        list.sort(Comparator.comparing(t -> t.getName().toLowerCase()));
        return list;
    }
}
