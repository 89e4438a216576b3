package eye.swing;

import java.awt.Font;

/** The client's fonts and the HTML that sets them. */
public class Styles {

    public static class Fonts {
        public static final Font systemFont = new Font(Font.SANS_SERIF, Font.PLAIN, Sizes.scale(12));
        public static final Font subSectionLabel = systemFont.deriveFont(Font.BOLD, Sizes.scale(13));
        public static final Font lineLabel = systemFont.deriveFont(Font.BOLD);
        public static final Font small = systemFont.deriveFont((float) Sizes.scale(10));
        public static final Font micro = systemFont.deriveFont((float) Sizes.scale(8));
        public static final Font input = systemFont.deriveFont((float) Sizes.scale(13));

        public static Font deriveSystem(float size) {
            return systemFont.deriveFont((float) Sizes.scale(Math.round(size)));
        }

        /** The start of an HTML font of size 1 to 7; size 2 also sets the colour of inner ops. */
        public static String emitFont(int size) {
            return size == 2 ? "<font size=2 color=#7a5c00>" : "<font size=" + size + ">";
        }

        public static String emitHtml(int size, String text) {
            return emitFont(size) + text + "</font>";
        }

        public static String emitHtml(String text, String color) {
            return "<font color=" + color + ">" + text + "</font>";
        }
    }
}
