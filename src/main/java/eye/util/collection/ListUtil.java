package eye.util.collection;

import java.util.ArrayList;
import java.util.Collection;

public class ListUtil {
    public static boolean hasContent(Collection<?> c) {
        return c != null && !c.isEmpty();
    }

    /** A list holding n nulls, so set(i, x) works for every i below n. */
    public static <T> ArrayList<T> createEmptyList(int n) {
        ArrayList<T> list = new ArrayList<>(n);
        for (int i = 0; i < n; i++) {
            list.add(null);
        }
        return list;
    }
}
