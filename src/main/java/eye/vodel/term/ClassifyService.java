/*
 * Holds a list of sector codes that init fills, and parse matches comma-separated text against
 * their labels and codes; codes stays empty until init runs.
 */
package eye.vodel.term;

import eye.service.EyeService;
import eye.service.ServiceUtil;

import java.util.ArrayList;
import java.util.List;

/** The sector classifications, found by code or label. */
public class ClassifyService extends EyeService {
    public final List<ClassifyCode> codes = new ArrayList<>();

    public ClassifyService() {
        setGlobalService(true);
    }

    public static ClassifyService get() {
        return ServiceUtil.requireService(ClassifyService.class);
    }

    @Override
    protected void init() {
        String[] sectors = {"Energy", "Materials", "Industrials", "Consumer Discretionary",
            "Consumer Staples", "Health Care", "Financials", "Information Technology",
            "Communication Services", "Utilities", "Real Estate"};
        for (int i = 0; i < sectors.length; i++) {
            // Codes rise by five from 10: Energy gets "10", Materials "15", and Real Estate, the
            // eleventh, gets "60".
            codes.add(new ClassifyCode(String.valueOf(10 + 5 * i), sectors[i]));
        }
    }

    /** The codes the text names, separated by commas; partial matches only when asked. */
    public List<ClassifyCode> parse(String text, boolean partial) {
        List<ClassifyCode> found = new ArrayList<>();
        // For example, "energy, 20" yields Energy and Industrials, while empty text yields
        // nothing.
        for (String part : text.split(",")) {
            String p = part.trim();
            for (ClassifyCode c : codes) {
                // A part is tested against every code, so "consumer" with partial matches both
                // consumer sectors, and "Energy,10" adds Energy twice; partial text needs three or
                // more characters.
                if (p.equalsIgnoreCase(c.getLabel()) || p.equals(c.getName())
                        || (partial && p.length() > 2
                            && c.getLabel().toLowerCase().contains(p.toLowerCase()))) {
                    found.add(c);
                }
            }
        }
        return found;
    }
}
