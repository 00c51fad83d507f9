/*
 * Finds running processes by listing a directory whose numeric-named subdirectories are taken as
 * process ids. Each id is wrapped in an AndroidAppProcess and converted through
 * ProcessInfoFactory. Results are grouped by package via addProcessInfo, with the same optional
 * batched callbacks as the other strategy. A failure on any entry posts a ProcessEvent on the
 * default EventBus and scanning continues.
 */
package com.lorvaria.cleaner.module.home.boost.strategy;

import android.content.Context;

import com.lorvaria.cleaner.module.home.boost.data.BoostAppInfo;
import com.jaredrummler.android.processes.models.AndroidAppProcess;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.AppListLoader;
import unnamed.ProcessEvent;
import unnamed.ProcessInfo;
import unnamed.ProcessInfoFactory;
import unnamed.ResourceStrings;

/**
 * Android 7.0以下的版本的运行应用加载策略<br>
 */
public class BelowAndroidNRunningStrategy extends BaseBoostRunningStrategy {

    public BelowAndroidNRunningStrategy(Context context) {
        super(context);
    }

    /**
     * Uses matches(), so the whole string must fit the pattern from ResourceStrings, not just a
     * substring of it.
     */
    public static boolean isNumeric(String str) {
        Pattern pattern = Pattern.compile(ResourceStrings.get(""));
        Matcher matcher = pattern.matcher(str);
        return matcher.matches();
    }

    @Override
    public ArrayList<BoostAppInfo> collectRunningApps( int thresholdOnceReturn, AppListLoader.LoadCallback callBack) {
        ArrayList<BoostAppInfo> boostAppInfos = new ArrayList<>();
        int count = 0;
        File[] processes = new File(ResourceStrings.get("")).listFiles();
        for (File process : processes) {
            if (!process.isDirectory()) {
                continue;
            }
            try {
                String dirName = process.getName();
                // Non-numeric names are filtered before parseInt, so they are skipped quietly
                // instead of reaching the catch block and posting an event.
                if (!isNumeric(dirName)) {
                    continue;
                }
                int pid = Integer.parseInt(dirName);
                // Processes the library refuses to treat as app processes throw here, which sends
                // them to the catch block.
                AndroidAppProcess appProcess = new AndroidAppProcess(pid);
                ProcessInfo processInfo = ProcessInfoFactory.createFromProcess(context, appProcess);
                if (processInfo != null) {
                    addProcessInfo(processInfo, boostAppInfos);
                    count++;
                }
                // A positive threshold reports the shared list after every thresholdOnceReturn
                // successful conversions, then the counter restarts.
                if (thresholdOnceReturn > 0 && count >= thresholdOnceReturn) {
                    if (callBack != null) {
                        callBack.onLoaded(boostAppInfos);
                    }
                    count = 0;
                }
            } catch (Exception e) {
                e.printStackTrace();
                // One event is posted per failed entry, so a scan can post many.
                EventBus.getDefault().post(new ProcessEvent());
            }
        }
        return boostAppInfos;
    }

}
