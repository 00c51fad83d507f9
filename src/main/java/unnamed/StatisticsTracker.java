package unnamed;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import org.json.JSONObject;

/**
 * Hands the app's events to the analytics SDK.
 */
public class StatisticsTracker {

    public static void track(String event, JSONObject properties) {
        SensorsDataAutoTrackHelper.track(event, properties);
    }
}
