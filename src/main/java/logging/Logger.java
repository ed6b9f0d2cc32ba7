package logging;

import android.util.Log;

/**
 * The app's one static logger. It writes through android.util.Log; messages below logLevel are
 * dropped, and level 8 (above every Android level) silences it.
 */
public final class Logger {
    public static int logLevel = Log.VERBOSE;

    private Logger() {
    }

    public static void log(String tag, String msg) {
        log(tag, msg, Log.INFO);
    }

    public static void log(String tag, String format, int level, Object... args) {
        if (level < logLevel) {
            return;
        }
        Log.println(level, tag, args.length == 0 ? format : String.format(format, args));
    }

    public static void debug(String tag, String format, Object... args) {
        log(tag, format, Log.DEBUG, args);
    }

    public static void info(String tag, String format, Object... args) {
        log(tag, format, Log.INFO, args);
    }

    public static void warn(String tag, String format, Object... args) {
        log(tag, format, Log.WARN, args);
    }

    public static void error(String tag, String format, Object... args) {
        log(tag, format, Log.ERROR, args);
    }
}
