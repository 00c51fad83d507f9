package unnamed;

import android.app.Activity;

/**
 * The app's routing settings: {@code config.targetActivity} is the page the charge screen returns to.
 */
public class AppRouter {
    private static final AppRouter INSTANCE = new AppRouter();

    public final Config config = new Config();

    public static AppRouter getInstance() {
        return INSTANCE;
    }

    public static class Config {
        public Class<? extends Activity> targetActivity;
    }
}
