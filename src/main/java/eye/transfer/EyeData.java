package eye.transfer;

import java.util.LinkedHashMap;
import java.util.Map;

/** Named values sent with a request, such as the choices of a stock pick. */
public class EyeData extends LinkedHashMap<String, Object> {
    public Iterable<Map.Entry<String, Object>> getEntries() {
        return entrySet();
    }
}
