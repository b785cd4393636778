/*
 * Keeps a single shared Logger that setLogger replaces and get reads, both under the Logger class
 * lock, and builds log tags with a fixed prefix.
 */
package o;

import android.util.Log;

public abstract class Logger {

    public static void setLogger(Logger logger) {
        synchronized (Logger.class) {
            sLogger = logger;
        }
    }

    /**
     * Keeps at most 20 characters of tag after the 3-character "WM-" prefix, so a result is at
     * most 23 long, matching the builder's capacity. For example, a 25-character tag yields "WM-"
     * plus its first 20 characters. A null tag throws at tag.length().
     */
    public static String tagWithPrefix(String tag) {
        int length = tag.length();
        StringBuilder tagBuilder = new StringBuilder(23);
        tagBuilder.append("WM-");
        if (length >= 20) {
            tagBuilder.append(tag.substring(0, 20));
        } else {
            tagBuilder.append(tag);
        }
        return tagBuilder.toString();
    }

    public static final class DefaultLogger extends Logger {
        private int loggingLevel;

        public DefaultLogger(int loggingLevel) {
            this.loggingLevel = loggingLevel;
        }
    }

    private static Logger sLogger = null;

    /**
     * Creates a DefaultLogger at level DEBUG on first use if none was set; the shared lock keeps this
     * consistent with setLogger.
     */
    public static Logger get() {
        Logger logger;
        synchronized (Logger.class) {
            if (sLogger == null) {
                sLogger = new DefaultLogger(Log.DEBUG);
            }
            logger = sLogger;
        }
        return logger;
    }
}
