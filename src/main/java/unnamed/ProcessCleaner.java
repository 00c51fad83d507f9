/*
 * Asks the system to end the background processes of another package.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;

public class ProcessCleaner {

    /** Ends the background processes of a package. */
    public static void killProcess(Context context, String packageName) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Needs the KILL_BACKGROUND_PROCESSES permission. The system only ends processes it treats
        // as safe to kill, so foreground processes stay.
        am.killBackgroundProcesses(packageName);
    }
}
