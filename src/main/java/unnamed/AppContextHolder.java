package unnamed;

import android.app.Application;

/**
 * Holds the application, set once at start, for the code that has no Context of its own.
 */
public class AppContextHolder {
    private static Application application;

    public static void setApplication(Application app) {
        application = app;
    }

    public static Application getApplication() {
        return application;
    }
}
