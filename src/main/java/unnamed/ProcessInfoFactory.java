/*
 * Builds ProcessInfo entries from the three sources that the running-app strategies read: app
 * beans, running services and app processes. toBoostAppInfo wraps one entry into a boost entry.
 * Memory is in KB; entries made from services and processes read the PSS of the process's pid.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;

import com.jaredrummler.android.processes.models.AndroidAppProcess;
import com.lorvaria.base.bean.appinfo.AppInfoBean;
import com.lorvaria.cleaner.module.home.boost.data.BoostAppInfo;

import java.util.ArrayList;

/**
 * Makes {@link ProcessInfo}s from the sources that the running-app strategies read, and boost entries from them.
 */
public class ProcessInfoFactory {

    /**
     * A bean carries no pid, so its memory starts at 0. A bean without a package name gives null,
     * and the caller must check for it.
     */
    public static ProcessInfo createFromBean(Context context, AppInfoBean bean) {
        return bean.getPackageName() == null ? null : new ProcessInfo(bean.getPackageName(), 0);
    }

    /**
     * The package comes from the service's component, and the memory from the pid that hosts the
     * service.
     */
    public static ProcessInfo createFromService(Context context, ActivityManager.RunningServiceInfo service) {
        return new ProcessInfo(service.service.getPackageName(), memoryOf(context, service.pid));
    }

    public static ProcessInfo createFromProcess(Context context, AndroidAppProcess process) {
        return new ProcessInfo(process.getPackageName(), memoryOf(context, process.pid));
    }

    /**
     * The new entry holds just this one process, and its memory equals that process's memory in
     * KB.
     */
    public static BoostAppInfo toBoostAppInfo(ProcessInfo processInfo) {
        BoostAppInfo appInfo = new BoostAppInfo(processInfo.getPackageName());
        ArrayList<ProcessInfo> processInfos = new ArrayList<>();
        processInfos.add(processInfo);
        appInfo.setProcessInfos(processInfos);
        appInfo.setMemory(processInfo.getMemory());
        return appInfo;
    }

    /** The process's total PSS in KB. */
    private static long memoryOf(Context context, int pid) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // One pid is asked for, so the single result is at index 0. Total PSS is reported in KB.
        return am.getProcessMemoryInfo(new int[]{pid})[0].getTotalPss();
    }
}
