/*
 * Reads and writes boolean flags in one private SharedPreferences file per app.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's saved flags, in its own SharedPreferences.
 */
public class SpHelper {

    /**
     * The file is named after the app's package, so every call with any Context of this app shares
     * it.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public static boolean getBoolean(Context context, String key, boolean defaultValue) {
        return prefs(context).getBoolean(key, defaultValue);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        // apply writes to disk in the background, and reads in this process see the new value at
        // once.
        prefs(context).edit().putBoolean(key, value).apply();
    }
}
