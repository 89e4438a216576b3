/*
 * Loads localised strings from Bundle properties files next to a given class and chains them from
 * most to least locale-specific. getPack builds the candidate names for the default locale, loads
 * each one that exists, links every found pack to the previously found one as its parent, and
 * caches the most specific pack per package name. getString falls back through the parent chain,
 * and toBundle exposes the chain as a ResourceBundle whose key enumeration merges the levels.
 */
package org.talvofen;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Properties;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.logging.Logger;

public final class LanguagePack {

    public static final LanguagePack NOT_FOUND = new LanguagePack();

    /**
     * Keyed by package name, so all classes in one package share the first pack built for any of
     * them.
     */
    private static Map<String, LanguagePack> cache = new HashMap<String, LanguagePack>();
    private LanguagePack parent;
    private Map<String, String> lang;
    public static LanguagePack getPack(Class clazz) {
        String pkgName = clazz.getPackage().getName();
        // Check cache first
        LanguagePack pack = cache.get(pkgName);
        if (pack != null) {
            return pack;
        }
        // First get locale informations
        String bundleName = "Bundle";
        Locale locale = Locale.getDefault();
        LanguagePack parent = NOT_FOUND;
        // For a de_DE locale this yields Bundle, Bundle_de, Bundle_de_DE and a trailing null; the
        // loop stops at the first null.
        String[] bundles = calculateBundleNames(bundleName, locale);
        for (String bundle: bundles) {
            if (bundle == null) {
                break;
            }
            pack = getPack(clazz, bundle);
            if (pack != NOT_FOUND) {
                if (parent != NOT_FOUND) {
                    // Each newly found pack points to the last found, less specific one: with
                    // Bundle and Bundle_de present, Bundle_de gets Bundle as parent and is
                    // returned. If no file is found, NOT_FOUND is cached and returned.
                    pack.parent = parent;
                }
                parent = pack;
            }
        }
        // Store in cache
        cache.put(pkgName, parent);
        return parent;
    }

    private static LanguagePack getPack(Class clazz, String bundleName) {
        // The relative name resolves against the class's own package, as Class.getResource does
        // for names without a leading slash.
        URL resource = clazz.getResource(bundleName + ".properties");
        if (resource == null) {
            return NOT_FOUND;
        }
        InputStream stream = null;
        LanguagePack pack = null;
        try {
            stream = resource.openStream();
            pack = new LanguagePack(stream);
        } catch(IOException e) {
            // A read failure is printed and becomes NOT_FOUND below, so that level is skipped
            // rather than failing getPack.
            e.printStackTrace();
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch(IOException e) {
                    e.printStackTrace();
                }
            }
        }
        if (pack == null) {
            return NOT_FOUND;
        }
        return pack;
    }

    private static String[] calculateBundleNames(String baseName, Locale locale) {
        // Four slots cover base, language, country and variant; unused slots stay null and end the
        // caller's loop.
        String[] result = new String[4];

        int idx = 0;

        String language = locale.getLanguage();
        int languageLength = language.length();
        String country = locale.getCountry();
        int countryLength = country.length();
        String variant = locale.getVariant();
        int variantLength = variant.length();

        // base
        result[idx++] = baseName;

        // Need at least one _
        if (languageLength + countryLength + variantLength == 0) {
            return result;
        }
        // Empty parts still add their underscore, so a locale with only the country US gives
        // Bundle__US, while the language-only name is not added when the language is empty.
        StringBuilder temp = new StringBuilder(baseName);
        temp.append('_');
        temp.append(language);
        if (languageLength > 0) {
            result[idx++] = temp.toString();
        }

        // language, country
        if (countryLength + variantLength == 0) {
            return result;
        }
        temp.append('_');
        temp.append(country);
        if (countryLength > 0) {
            result[idx++] = temp.toString();
        }

        // language, country, variant
        if (variantLength == 0) {
            return result;
        }
        temp.append('_');
        temp.append(variant);
        result[idx] = temp.toString();

        return result;
    }

    private static Logger logger = Logger.getLogger("org.talvofen.LanguagePack");

    private LanguagePack() {
        lang = Collections.emptyMap();
    }

    private LanguagePack(InputStream stream)
        throws IOException {
        Properties properties = new Properties();
        properties.load(stream);
        // Properties.load stores only Strings, so copying through the raw Map cast gives a
        // String-to-String map.
        lang = new HashMap<String, String>((Map) properties);
    }

    public String getString(String key) {
        if (key == null) {
            throw new NullPointerException();
        }
        String result = lang.get(key);
        // Walks the parent chain, which for getPack results runs from more specific to less
        // specific bundles.
        if ((result == null) && (parent != null)) {
            result = parent.getString(key);
        }
        // A missing key is logged and returned as null rather than thrown.
        if (result == null) {
            logger.warning("No resource for key '" + key + "' found!");
            result = null;
        }
        return result;
    }

    public String getString(String key, Object... param) {
        return String.format(getString(key), param);
    }

    public void dispose() {
        String key = null;
        // Finds this pack's cache key by identity; an AssertionError follows if the pack is not in
        // the cache.
        for (Map.Entry<String, LanguagePack> entry: cache.entrySet()) {
            if (entry.getValue() == this) {
                key = entry.getKey();
                break;
            }
        }
        if (key == null) {
            throw new AssertionError("key is null, but should not be.");
        }
        cache.remove(key);
    }

    public ResourceBundle toBundle() {
        return new LanguageBundle(this);
    }

    static class LanguageBundle
        extends ResourceBundle {

        private LanguagePack lang;

        public LanguageBundle(LanguagePack lang) {
            this.lang = lang;
        }

        public Object handleGetObject(String key) {
            return lang.getString(key);
        }

        public Enumeration<String> getKeys() {
            // Parent keys come from the parent's own bundle, which recursively enumerates the rest
            // of the chain.
            return new PackEnumeration(lang.lang.keySet(), lang.parent != null ? lang.parent.toBundle().getKeys() : null);
        }
    }

    static class PackEnumeration
        implements Enumeration<String> {

        Set<String> set;
        Iterator<String> iterator;
        Enumeration<String> parent;
        private String next;

        public PackEnumeration(Set<String> set, Enumeration<String> parent) {
            this.set = set;
            this.parent = parent;
            this.iterator = set.iterator();
        }

        public boolean hasMoreElements() {
            // next holds one read-ahead key and nextElement clears it, so repeated hasMoreElements
            // calls don't skip keys.
            if (next == null) {
                if (iterator.hasNext()) {
                    next = iterator.next();
                } else {
                    // Go up
                    if (parent != null) {
                        while ((next == null) && parent.hasMoreElements()) {
                            next = parent.nextElement();
                            // Keys this level also defines are dropped, so each key is listed once
                            // even when overridden.
                            if (set.contains(next)) {
                                next = null;
                            }
                        }
                    }
                }
            }
            return next != null;
        }

        public String nextElement() {
            if (hasMoreElements()) {
                String result = next;
                next = null;
                return result;
            } else {
                throw new NoSuchElementException();
            }
        }
    }

    public static void main(String ... args) {
        // Prints one string from this package's bundle for the default locale.
        LanguagePack pack = LanguagePack.getPack(LanguagePack.class);
        System.out.println(pack.getString("ftp.open.banner.subtitle"));
    }

}
