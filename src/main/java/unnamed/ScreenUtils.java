/*
 * Reports the screen width in pixels.
 */
package unnamed;

import android.content.res.Resources;

public class ScreenUtils {
    public static final ScreenUtils instance = new ScreenUtils();

    public int getScreenWidth() {
        // System resources need no Context; the width follows the current orientation.
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
