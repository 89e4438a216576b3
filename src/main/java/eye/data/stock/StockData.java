package eye.data.stock;

import eye.util.ExceptionUtil;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

/** The data files shipped with the client, next to this class. */
public class StockData {

    /** The fundamental fields: name, label, unit, category and description, tab-separated. */
    public static String getProps() {
        return getResource("props.tsv");
    }

    public static String getResource(String name) {
        try (InputStream in = StockData.class.getResourceAsStream(name)) {
            if (in == null) {
                throw new IllegalStateException(name + " is missing next to " + StockData.class);
            }
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw ExceptionUtil.wrap(e);
        }
    }
}
