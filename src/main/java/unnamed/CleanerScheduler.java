/*
 * Lists installed apps as AppInfoBeans and delivers them to registered Handlers through
 * BaseWorker. It is one lazily created instance on the application context. requestAppInfo builds
 * the full, unfiltered list and sends it as message 20101, while getInstalledApps can also be
 * called directly with filters.
 */
package unnamed;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Message;

import com.lorvaria.base.bean.appinfo.AppInfoBean;

import java.util.ArrayList;

/**
 * Hands the installed apps to the registered Handlers.
 */
public class CleanerScheduler extends BaseWorker {
    /**
     * Set by the first getInstance call.
     */
    public static CleanerScheduler instance;
    private final Context appContext;

    private CleanerScheduler(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * Synchronized so that only one instance is ever created; only the first caller's context is
     * used.
     */
    public static synchronized CleanerScheduler getInstance(Context context) {
        if (instance == null) {
            instance = new CleanerScheduler(context);
        }
        return instance;
    }

    /** Answers the registered Handlers with 20101 and the installed apps. */
    public void requestAppInfo() {
        Message msg = new Message();
        msg.what = 20101;
        // All four filters are off, so the list holds every app the package manager returns,
        // including system apps, disabled apps, stopped apps and this app.
        msg.obj = getInstalledApps(false, false, false, false);
        sendEventMessage(msg);
    }

    public ArrayList<AppInfoBean> getInstalledApps(boolean excludeSystem, boolean excludeDisabled,
                                                   boolean excludeStopped, boolean excludeSelf) {
        ArrayList<AppInfoBean> apps = new ArrayList<>();
        // Flags 0 asks for basic application info only. On newer Android versions, package
        // visibility rules can limit which apps come back.
        for (ApplicationInfo info : appContext.getPackageManager().getInstalledApplications(0)) {
            boolean system = (info.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
            // Each filter applies only when its flag is set. For example, with excludeSystem true,
            // an app with FLAG_SYSTEM is skipped; with excludeSelf true, this app's own package is
            // skipped.
            if ((excludeSystem && system) || (excludeDisabled && !info.enabled)
                    || (excludeStopped && (info.flags & ApplicationInfo.FLAG_STOPPED) != 0)
                    || (excludeSelf && info.packageName.equals(appContext.getPackageName()))) {
                continue;
            }
            apps.add(new AppInfoBean(info.packageName, system, false));
        }
        return apps;
    }
}
