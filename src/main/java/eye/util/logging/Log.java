/*
 * Sends messages at fixed levels to java.util.logging loggers; calls without a category, or with a
 * null one, use the "eye" logger itself.
 */
package eye.util.logging;

import java.util.function.Supplier;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * The client's log, on java.util.logging. A category names a child logger, so "vodel" or "focus"
 * can be turned up on its own.
 */
public class Log {
    private static final Logger ROOT = Logger.getLogger("eye");

    private static Logger of(String cat) {
        // Category "focus" gives the logger "eye.focus", a child of ROOT.
        return cat == null ? ROOT : Logger.getLogger("eye." + cat);
    }

    private static void log(Logger l, Level level, Object obj) {
        if (obj instanceof Throwable) {
            // A throwable is logged with its stack trace and its message as the text ("null" when
            // it has none).
            l.log(level, String.valueOf(((Throwable) obj).getMessage()), (Throwable) obj);
        } else {
            l.log(level, String.valueOf(obj));
        }
    }

    public static void severe(Object obj) {
        log(ROOT, Level.SEVERE, obj);
    }

    public static void warning(Object obj) {
        log(ROOT, Level.WARNING, obj);
    }

    public static void warning(Object obj, String cat) {
        log(of(cat), Level.WARNING, obj);
    }

    public static void info(Object obj) {
        log(ROOT, Level.INFO, obj);
    }

    public static void config(String message, String cat) {
        of(cat).config(message);
    }

    public static void config(Supplier<String> message, String cat) {
        // The supplier runs only when the config level is enabled for that logger.
        of(cat).config(message);
    }
}
