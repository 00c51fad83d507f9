// Replaces blankj utilcode's AppUtils (its AAR needs androidx packages that are not served): the app's name.
package com.blankj.utilcode.util;

import android.app.Application;

import unnamed.AppContextHolder;

public final class AppUtils {

    public static String getAppName() {
        Application app = AppContextHolder.getApplication();
        return app.getApplicationInfo().loadLabel(app.getPackageManager()).toString();
    }
}
