/*
 * Sends log lines to Android's log under one fixed tag. It maps java.util.logging levels onto
 * Android priorities, and it appends the stack trace when a throwable is given. isAvailable lets a
 * caller check first whether the Android log class exists.
 */
package unnamed;

import android.util.Log;

import java.util.logging.Level;

/**
 * Writes through Android's log under one tag, at the priority matching the level.
 */
public class AndroidLogger implements Logger {
    private final String tag;

    public AndroidLogger(String tag) {
        this.tag = tag;
    }

    /** Whether Android's log can be reached from here. */
    public static boolean isAvailable() {
        try {
            // Only checks that the class can be loaded; no logging happens here.
            Class.forName("android.util.Log");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    @Override
    public void log(Level level, String msg) {
        Log.println(priority(level), tag, msg);
    }

    @Override
    public void logThrowable(Level level, String msg, Throwable th) {
        // The stack trace goes on the lines after the message, in the same log entry.
        Log.println(priority(level), tag, msg + "\n" + Log.getStackTraceString(th));
    }

    /**
     * Thresholds run from high to low, so each level takes the first band it reaches. SEVERE
     * (1000) gives ERROR, WARNING (900) gives WARN, INFO (800) gives INFO, and CONFIG (700) gives
     * DEBUG. FINE (500) falls below all of them and gives VERBOSE, and a custom level of 950 gives
     * WARN.
     */
    private static int priority(Level level) {
        int value = level.intValue();
        if (value >= Level.SEVERE.intValue()) {
            return Log.ERROR;
        } else if (value >= Level.WARNING.intValue()) {
            return Log.WARN;
        } else if (value >= Level.INFO.intValue()) {
            return Log.INFO;
        } else if (value >= Level.CONFIG.intValue()) {
            return Log.DEBUG;
        }
        return Log.VERBOSE;
    }
}
