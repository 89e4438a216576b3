/*
 * An object with a mutable name that also serves as its string form and its handle.
 */
package eye.util;

public class NamedObject {
    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** The name as a lower-case handle, such as "sales" for "Sales". */
    public String toHandle() {
        return name == null ? null : name.toLowerCase();
    }

    public String toPrettyString() {
        StringBuilder b = new StringBuilder();
        // Subclasses override the two-argument form; this one starts it with an empty prefix.
        toPrettyString("", b);
        return b.toString();
    }

    public void toPrettyString(String prefix, StringBuilder b) {
        b.append(prefix).append(name);
    }

    @Override
    public String toString() {
        return name;
    }
}
