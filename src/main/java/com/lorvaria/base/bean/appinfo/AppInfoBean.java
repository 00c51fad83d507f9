/*
 * Immutable record of one installed app: its package name, whether the system flagged it, and
 * whether it is white-listed, all fixed when it is built and read only through the getters.
 */
package com.lorvaria.base.bean.appinfo;

/**
 * One installed app, as the app list hands it on.
 */
public class AppInfoBean {
    private final String packageName;
    private final boolean systemApp;
    /**
     * CleanerScheduler.getInstalledApps passes false here for every app it lists.
     */
    private final boolean inWhiteList;

    public AppInfoBean(String packageName, boolean systemApp, boolean inWhiteList) {
        this.packageName = packageName;
        this.systemApp = systemApp;
        this.inWhiteList = inWhiteList;
    }

    public String getPackageName() {
        return packageName;
    }

    public boolean isSystemApp() {
        return systemApp;
    }

    public boolean isInWhiteList() {
        return inWhiteList;
    }
}
