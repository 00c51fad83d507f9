package com.lorvaria.cleaner.app;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.lorvaria.cleaner.charge.ChargeActivity;

import unnamed.AppContextHolder;
import unnamed.AppRouter;
import unnamed.BatteryCapacityEvent;
import unnamed.BatteryUtils;
import unnamed.EventBusHelper;

/**
 * The app's start: holds the application, sets the page the charge screen returns to,
 * and posts each battery level change as a {@link BatteryCapacityEvent}.
 */
public class CleanerApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppContextHolder.setApplication(this);
        AppRouter.getInstance().config.targetActivity = ChargeActivity.class;
        registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                EventBusHelper.getDefault().post(new BatteryCapacityEvent(BatteryUtils.getLevel(intent)));
            }
        }, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }
}
