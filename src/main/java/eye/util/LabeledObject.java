/*
 * A named object with an optional label and description, whose label falls back to the name.
 */
package eye.util;

public class LabeledObject extends NamedObject {
    private String label;
    private String description;

    /** The label, or the name when no label is set. */
    public String getLabel() {
        return label == null ? getName() : label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public void toPrettyString(String prefix, StringBuilder b) {
        // Name "sales" with no label appends "sales (LabeledObject): sales"; subclasses may change
        // the middle part through getTypeSuffix.
        b.append(prefix).append(getName()).append(" (").append(getTypeSuffix()).append("): ")
                .append(getLabel());
    }

    protected String getTypeSuffix() {
        return getClass().getSimpleName();
    }
}
