/*
 * Builds the list of running user apps for the boost screen, choosing one of two routes at runtime
 * by SDK level. On API 23 and above it walks the installed-app list from CleanerScheduler. It
 * keeps non-system apps that the usage stats report as not inactive, or every non-system app when
 * no usage data was gathered. It caps them at a random count scaled to the list size and gives
 * each a memory figure from StatsReporter.generateSpeeds. Below API 23 it turns each running
 * service reported by ActivityManager into a ProcessInfo, and both routes group entries by package
 * through addProcessInfo.
 */
package com.lorvaria.cleaner.module.home.boost.strategy;

import android.app.ActivityManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.os.Build;

import com.lorvaria.base.bean.appinfo.AppInfoBean;
import com.lorvaria.cleaner.module.home.boost.data.BoostAppInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import unnamed.AppListLoader;
import unnamed.CleanerScheduler;
import unnamed.PermissionChecker;
import unnamed.ProcessInfo;
import unnamed.ProcessInfoFactory;
import unnamed.ResourceStrings;
import unnamed.StatsReporter;

/**
 * Android 7.0及以上的版本的运行应用加载策略<br>
 */
public class AboveAndroidNRunningStrategy extends BaseBoostRunningStrategy {

    public AboveAndroidNRunningStrategy(Context context) {
        super(context);
    }

    /**
     * Returns null when the source list is missing or empty, otherwise the grouped list, which may
     * be empty. When thresholdOnceReturn is positive, the callback receives the same growing list
     * each time that many ProcessInfos have been added since the last report, and the final return
     * still carries every entry.
     */
    @Override
    public ArrayList<BoostAppInfo> collectRunningApps(int thresholdOnceReturn, AppListLoader.LoadCallback callBack) {
        ArrayList<BoostAppInfo> boostAppInfos = new ArrayList<>();
        // Android 6.0及以上版本
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            ArrayList<AppInfoBean> infos = CleanerScheduler.getInstance(context).getInstalledApps(false, false, false, true);
            if(infos == null || infos.isEmpty()){
                // 未获取到已安装应用列表
                return null;
            }
            Map<String,String> usageAppsMap = new HashMap<>();
            if(PermissionChecker.hasUsageStatsPermission(context)){
                UsageStatsManager usageStatsManager = (UsageStatsManager) context.getSystemService(ResourceStrings.get(""));
                long endTime = System.currentTimeMillis();
                // Only usage inside the last 8000 ms is queried, bucketed by daily interval.
                long beginTime = endTime - 8000L;
                List<UsageStats> queryUsageStats = usageStatsManager.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, beginTime, endTime);
                if(queryUsageStats != null){
                    for (UsageStats us: queryUsageStats) {
                        if(!usageStatsManager.isAppInactive(us.getPackageName())){
                            // The map serves as a set of recently active package names; key and
                            // value are the same.
                            usageAppsMap.put(us.getPackageName(), us.getPackageName());
                        }
                    }
                }
            }

            int count = 0;
            int totalSize = infos.size();
            Random random = new Random();
            // With 50 installed apps, nextInt(8) + 4 gives a count from 4 to 11; fewer than 30
            // apps gives 2 to 5, and 100 or more gives 6 to 17.
            if (totalSize < 30) {
                count = random.nextInt(4) + 2;
            } else if (totalSize < 100) {
                count = random.nextInt(8) + 4;
            } else {
                count = random.nextInt(12) + 6;
            }
            // One memory value per selected app: the nth accepted app reads memorys[n - 1], and
            // the break once index passes count keeps that read inside the array.
            float[] memorys = StatsReporter.generateSpeeds(count);
            int index = 0;
            int loadedCount = 0;
            for (AppInfoBean infoItem: infos) {
                if (infoItem != null) {
                    // An empty usage map, from a missing permission or no recent usage, lets every
                    // non-system app through.
                    if(!infoItem.isSystemApp() && (usageAppsMap.isEmpty() || usageAppsMap.containsKey(infoItem.getPackageName()))){
                        index++;
                        // index counts accepted apps even when createFromBean returns null, so a
                        // null result still uses up one of the count slots.
                        if(index > count){
                            break;
                        }
                        try {
                            ProcessInfo processInfo = ProcessInfoFactory.createFromBean(context,infoItem);
                            if (processInfo != null) {
                                processInfo.setMemory((long) memorys[index - 1]);
                                addProcessInfo(processInfo, boostAppInfos);
                                loadedCount++;
                            }
                            if (thresholdOnceReturn > 0 && loadedCount >= thresholdOnceReturn) {
                                if (callBack != null) {
                                    callBack.onLoaded(boostAppInfos);
                                }
                                // Resetting the counter starts the next batch, so the callback
                                // fires again after another thresholdOnceReturn additions.
                                loadedCount = 0;
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                    }
                }
            }

        } else { // Android 6.0以下的版本
            int count = 0;
            ActivityManager activityManager = (ActivityManager) context.getSystemService(ResourceStrings.get(""));
            // Integer.MAX_VALUE asks for the services without a practical upper limit.
            List<ActivityManager.RunningServiceInfo> runningServices =  activityManager.getRunningServices(Integer.MAX_VALUE);
            if (runningServices == null || runningServices.isEmpty()) {
                // 未获取到运行应用列表
                return null;
            }

            for (ActivityManager.RunningServiceInfo serviceInfo: runningServices) {
                try{
                    // No memory value is set in this branch; whatever createFromService puts in
                    // the ProcessInfo is kept.
                    ProcessInfo processInfo = ProcessInfoFactory.createFromService(context, serviceInfo);
                    if (processInfo != null) {
                        addProcessInfo(processInfo, boostAppInfos);
                        count++;
                    }
                    if (thresholdOnceReturn > 0 && count >= thresholdOnceReturn) {
                        if (callBack != null) {
                            callBack.onLoaded(boostAppInfos);
                        }
                        count = 0;
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        }
        return boostAppInfos;
    }
}
