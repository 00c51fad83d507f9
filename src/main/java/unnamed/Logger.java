/*
 * A logging interface plus two helpers: a stdout implementation, and a factory that picks
 * AndroidLogger tagged "EventBus" only when it is available and a main Looper can be obtained, and
 * the stdout one otherwise.
 */
package unnamed;

import android.os.Looper;

import java.util.logging.Level;

public interface Logger {
    void log(Level level, String msg);

    void logThrowable(Level level, String msg, Throwable th);

    public static class SystemOutLogger implements Logger {
        @Override
        public void log(Level level, String msg) {
            System.out.println("[" + level + "] " + msg);
        }

        @Override
        public void logThrowable(Level level, String msg, Throwable th) {
            System.out.println("[" + level + "] " + msg);
            th.printStackTrace(System.out);
        }
    }

    public static class LoggerFactory {
        public static Logger create() {
            return !AndroidLogger.isAvailable() || getMainLooperOrNull() == null ? new SystemOutLogger() : new AndroidLogger("EventBus");
        }

        public static Object getMainLooperOrNull() {
            try {
                return Looper.getMainLooper();
            } catch (RuntimeException e) {
                // Getting the main Looper can throw outside an Android runtime, and that case is
                // treated as having no Looper.
                return null;
            }
        }
    }
}
