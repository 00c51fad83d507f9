package unnamed;

import java.util.Random;

public class RandomUtils {
    private static final Random RANDOM = new Random();

    /** A random number from min (inclusive) to max (exclusive). */
    public static int nextInt(int min, int max) {
        return min + RANDOM.nextInt(max - min);
    }
}
