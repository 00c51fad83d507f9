package unnamed;

import com.lorvaria.cleaner.module.home.boost.data.BoostAppInfo;

import java.util.ArrayList;

/**
 * Loads the running apps; the callback gets the list so far every {@code thresholdOnceReturn} apps.
 */
public interface AppListLoader {

    ArrayList<BoostAppInfo> collectRunningApps(int thresholdOnceReturn, LoadCallback callBack);

    interface LoadCallback {
        void onLoaded(ArrayList<BoostAppInfo> apps);
    }
}
