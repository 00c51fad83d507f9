package unnamed;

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
        EventTracker.instance.track("boost_memory", "memory_used", String.valueOf(size));
    }
}
