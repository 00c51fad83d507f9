/*
 * Shared base for the running-app strategies: it holds the application Context and folds
 * ProcessInfo entries into a BoostAppInfo list grouped by package name, which the subclasses fill
 * and return.
 */
package com.lorvaria.cleaner.module.home.boost.strategy;

import android.content.Context;

import com.lorvaria.cleaner.module.home.boost.data.BoostAppInfo;

import java.util.ArrayList;

import unnamed.AppListLoader;
import unnamed.ProcessInfo;
import unnamed.ProcessInfoFactory;

/**
 * 运行应用加载基础抽象类<br>
 */
public abstract class BaseBoostRunningStrategy implements AppListLoader{

    /**
     * Application context taken in the constructor, so holding it does not keep an Activity alive;
     * it is also used to leave this app's own package out of the results.
     */
    public Context context;

    public BaseBoostRunningStrategy(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Linear search by package name. A match appends the process to that entry and adds its memory
     * to the entry's total. Otherwise a new BoostAppInfo is built from the process, so each
     * package appears at most once.
     */
    public void addProcessInfo(ProcessInfo processInfo, ArrayList<BoostAppInfo> boostApps){
        if (processInfo == null || boostApps == null) {
            return;
        }
        boolean isAdd = false;
        for (BoostAppInfo appInfo: boostApps) {
            if (appInfo.getPackageName() != null && appInfo.getPackageName().equals(processInfo.getPackageName())) {
                ArrayList<ProcessInfo> processInfos = appInfo.getProcessInfos();
                if (processInfos == null) {
                    processInfos = new ArrayList<>();
                }
                processInfos.add(processInfo);
                appInfo.setProcessInfos(processInfos);
                appInfo.setMemory(appInfo.getMemory() + processInfo.getMemory());
                isAdd = true;
                break;
            }
        }

        if(!isAdd){
            BoostAppInfo boostAppInfo = ProcessInfoFactory.toBoostAppInfo(processInfo);
            // New entries for this app's own package are dropped, so the running app never lists
            // itself.
            if(boostAppInfo != null && !boostAppInfo.getPackageName().equals(context.getPackageName())){
                boostApps.add(boostAppInfo);
            }
        }
    }
}
