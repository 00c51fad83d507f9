/*
 * Sets an activity window's status bar colour, and does nothing below Lollipop, where the window
 * lacks that call.
 */
package unnamed;

import android.app.Activity;
import android.os.Build;

public class StatusBarUtil {

    public static void setStatusBarColor(Activity activity, int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            activity.getWindow().setStatusBarColor(color);
        }
    }
}
