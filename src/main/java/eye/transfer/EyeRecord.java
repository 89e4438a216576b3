package eye.transfer;

import java.util.Map;

/** A record of named values, written as YAML. */
public class EyeRecord extends EyeData {
    public final String type;

    public EyeRecord(String type) {
        this.type = type;
    }

    /** "type: T" then one "key: value" line each; texts with line breaks as literal blocks. */
    public String toYaml() {
        StringBuilder b = new StringBuilder("type: ").append(type).append('\n');
        for (Map.Entry<String, Object> e : entrySet()) {
            String v = String.valueOf(e.getValue());
            b.append(e.getKey()).append(':');
            if (v.contains("\n")) {
                b.append(" |\n");
                for (String line : v.split("\n")) {
                    b.append("  ").append(line).append('\n');
                }
            } else {
                b.append(' ').append(v).append('\n');
            }
        }
        return b.toString();
    }
}
