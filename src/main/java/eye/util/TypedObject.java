package eye.util;

/**
 * An object kept in a TypedMap under its type key: the class name without its last word, so a
 * TermNamer has the key "Term".
 */
public class TypedObject {
    public String getTypeKey() {
        return keyOf(getClass().getSimpleName());
    }

    public static String keyOf(String className) {
        for (int i = className.length() - 1; i > 0; i--) {
            if (Character.isUpperCase(className.charAt(i))) {
                return className.substring(0, i);
            }
        }
        return className;
    }
}
