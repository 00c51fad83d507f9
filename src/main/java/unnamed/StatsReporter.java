package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Random;

public class StatsReporter {
    private static final Random RANDOM = new Random();

    /** {@code count} memory figures in KB, one for each app found, from 20 MB to 200 MB. */
    public static float[] generateSpeeds(int count) {
        float[] memories = new float[count];
        for (int i = 0; i < count; i++) {
            memories[i] = 20 * 1024 + RANDOM.nextFloat() * 180 * 1024;
        }
        return memories;
    }

    /** Reports the memory in use, in bytes. */
    public static void reportMemoryUsed(long size) {
        JSONObject properties = new JSONObject();
        try {
            properties.put("memory_used", size);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        StatisticsTracker.track("boost_memory", properties);
    }
}
