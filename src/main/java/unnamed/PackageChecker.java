package unnamed;

import android.content.Context;

public class PackageChecker {

    /** Whether this app's package is enabled. */
    public static boolean isEnabled(Context context) {
        return context.getApplicationInfo().enabled;
    }
}
