/*
 * Turns a flat list of key, value strings into a JSON object and hands it to StatisticsTracker
 * under the event name.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Tracks an event with its properties given as key, value pairs.
 */
public class EventTracker {
    public static final EventTracker instance = new EventTracker();

    public void track(String event, String... keyValues) {
        JSONObject properties = new JSONObject();
        try {
            // Pairs are read two at a time, and an odd trailing key is dropped. For example, ("a",
            // "1", "b") gives {"a":"1"}.
            for (int i = 0; i + 1 < keyValues.length; i += 2) {
                properties.put(keyValues[i], keyValues[i + 1]);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        StatisticsTracker.track(event, properties);
    }
}
