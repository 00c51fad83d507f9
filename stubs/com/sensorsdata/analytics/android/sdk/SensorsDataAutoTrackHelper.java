// Plain stand-in for the Sensors analytics SDK: it writes each event to the log instead of sending it.
package com.sensorsdata.analytics.android.sdk;

import android.util.Log;
import android.view.View;

import org.json.JSONObject;

public class SensorsDataAutoTrackHelper {
    private static final String TAG = "SensorsData";

    public static void trackViewOnClick(View view) {
        Log.i(TAG, "$AppClick " + (view == null ? null : view.getId()));
    }

    public static void track(String event, JSONObject properties) {
        Log.i(TAG, event + " " + properties);
    }
}
