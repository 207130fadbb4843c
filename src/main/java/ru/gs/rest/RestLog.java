/*
 * Forwards each static call to the Logger held in a volatile field, read anew per call, so a
 * setLogger call from any thread takes effect on the next line logged.
 */
package ru.gs.rest;

import android.util.Log;

/**
 * Static log of the REST library. Every line goes to the Logger set by the host app, or to
 * android.util.Log while none is set.
 */
public class RestLog {
    private static final Logger DEFAULT_LOGGER = new Logger() {
        @Override
        public void i(String tag, String str) {
            // String.valueOf logs a null message as the text 'null' instead of passing null on to
            // android.util.Log.
            Log.i(tag, String.valueOf(str));
        }

        @Override
        public void e(String tag, String str) {
            Log.e(tag, String.valueOf(str));
        }

        @Override
        public void d(String tag, String str) {
            Log.d(tag, String.valueOf(str));
        }

        @Override
        public void w(String tag, String str) {
            Log.w(tag, String.valueOf(str));
        }
    };

    /**
     * Starts as the default, so logging works before the host app sets anything.
     */
    private static volatile Logger logger = DEFAULT_LOGGER;

    private RestLog() {
    }

    /**
     * A null logger restores the default one.
     */
    public static void setLogger(Logger newLogger) {
        logger = newLogger == null ? DEFAULT_LOGGER : newLogger;
    }

    public static void i(String tag, String str) {
        logger.i(tag, str);
    }

    public static void e(String tag, String str) {
        logger.e(tag, str);
    }

    public static void d(String tag, String str) {
        logger.d(tag, str);
    }

    public static void w(String tag, String str) {
        logger.w(tag, str);
    }
}
