/*
 * Picks how running apps are collected, based on the device's Android version at run time.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

import com.lorvaria.cleaner.module.home.boost.strategy.AboveAndroidNRunningStrategy;
import com.lorvaria.cleaner.module.home.boost.strategy.BelowAndroidNRunningStrategy;

public class AppListLoaderFactory {

    /** The running-app strategy for this Android version. */
    public static AppListLoader create(Context context) {
        // From Android N (API 24) on, the newer strategy is used; older devices get the older one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return new AboveAndroidNRunningStrategy(context);
        }
        return new BelowAndroidNRunningStrategy(context);
    }
}
