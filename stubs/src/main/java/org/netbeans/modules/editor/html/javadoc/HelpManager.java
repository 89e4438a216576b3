/*
 * Stand-in for the HTML help manager of an IDE's HTML editor module, which no registry serves.
 * Only the members SimpleEdit calls: the supported tags and the help of one tag, read from the
 * tag data file "tags.properties" beside this class (tag = description).
 */
package org.netbeans.modules.editor.html.javadoc;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;

import org.talvofen.helper.Helper;

public class HelpManager {

    private static HelpManager DEFAULT;

    private final Properties tags = new Properties();

    public static synchronized HelpManager getDefault() {
        if (DEFAULT == null) {
            DEFAULT = new HelpManager();
        }
        return DEFAULT;
    }

    private HelpManager() {
        try (InputStream in = HelpManager.class.getResourceAsStream("tags.properties")) {
            tags.load(in);
        } catch (IOException e) {
            throw new IllegalStateException("HTML tag data missing", e);
        }
    }

    /** The tag names, sorted. */
    public List<String> getSupportedTags() {
        List<String> names = new ArrayList<String>(tags.stringPropertyNames());
        Collections.sort(names);
        return names;
    }

    /** The help of a tag (case-insensitive), or null for an unknown tag. */
    public Object getHelp(String tag) {
        String name = tag.toLowerCase();
        String description = tags.getProperty(name);
        return description == null ? null : new TagHelp(name, description);
    }

    /** One tag's help; its toString() is the tag name, as the helper combo shows it. */
    public static class TagHelp implements Helper {
        private final String name;
        private final String description;

        TagHelp(String name, String description) {
            this.name = name;
            this.description = description;
        }

        public String getName() {
            return name;
        }

        public String getDescription() {
            return description;
        }

        public boolean equals(Object o) {
            return o instanceof TagHelp && ((TagHelp) o).name.equals(name);
        }

        public int hashCode() {
            return name.hashCode();
        }

        public String toString() {
            return name;
        }
    }
}
