package com.quarorel.action;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.KeyStroke;

/**
 * Base of the application's actions. Subclasses say where localized strings, settings and icons
 * come from; a localized string holds name, mnemonic and accelerator (see {@link MnemonicString}).
 */
public abstract class AbstractSystemAction extends AbstractAction {

    public AbstractSystemAction() {
        super();
    }

    /**
     * Sets the small icon loaded from the path.
     */
    public void setIcon(String path) {
        putValue(SMALL_ICON, getIcon(path));
    }

    protected MnemonicString getMnemonicString(String string) {
        return new MnemonicString(string);
    }

    protected abstract String getI18NString(String id);

    protected abstract Icon getIcon(String path);

    /**
     * A localized action label such as <code>Save &amp;As@control shift S</code>: an
     * <code>&amp;</code> marks the mnemonic (<code>&amp;&amp;</code> stands for the character
     * itself), and the text after the last <code>@</code> is the accelerator if it parses as a key
     * stroke.
     */
    public static class MnemonicString {
        private String name;
        private char mnemonic = ' ';
        private KeyStroke keyStroke;

        public MnemonicString(String string) {
            int at = string.lastIndexOf('@');
            if (at >= 0) {
                keyStroke = KeyStroke.getKeyStroke(string.substring(at + 1).trim());
                if (keyStroke != null) {
                    string = string.substring(0, at);
                }
            }
            StringBuilder label = new StringBuilder();
            for (int i = 0; i < string.length(); i++) {
                char c = string.charAt(i);
                if (c == '&' && i + 1 < string.length()) {
                    c = string.charAt(++i);
                    if (c != '&' && mnemonic == ' ') {
                        mnemonic = Character.toUpperCase(c);
                    }
                }
                label.append(c);
            }
            name = label.toString();
        }

        public String getName() {
            return name;
        }

        /**
         * Puts the name, and the mnemonic and accelerator when given, into the action.
         */
        void putInto(Action action) {
            action.putValue(NAME, name);
            if (mnemonic != ' ') {
                action.putValue(MNEMONIC_KEY, Integer.valueOf(mnemonic));
            }
            if (keyStroke != null) {
                action.putValue(ACCELERATOR_KEY, keyStroke);
            }
        }

        /**
         * @return the mnemonic, or a space when none is marked
         */
        public char getMnemonic() {
            return mnemonic;
        }

        /**
         * @return the accelerator, or null when none is given
         */
        public KeyStroke getKeyStroke() {
            return keyStroke;
        }
    }
}
