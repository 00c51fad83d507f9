package unnamed;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * Samples the CPU usage from the system's counters in /proc/stat.
 */
public class UsageSampler {

    /** The CPU usage in percent over a short interval, 0 when the counters can't be read. */
    public static double sample() {
        try {
            long[] first = readCpuTimes();
            Thread.sleep(200);
            long[] second = readCpuTimes();
            long total = second[0] - first[0];
            long idle = second[1] - first[1];
            return total <= 0 ? 0 : 100.0 * (total - idle) / total;
        } catch (IOException | InterruptedException | RuntimeException e) {
            return 0;
        }
    }

    /** The total and the idle time of all CPUs, from the first line of /proc/stat. */
    private static long[] readCpuTimes() throws IOException {
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/stat"))) {
            String[] fields = reader.readLine().trim().split("\\s+");
            long total = 0;
            for (int i = 1; i < fields.length; i++) {
                total += Long.parseLong(fields[i]);
            }
            // idle and iowait
            return new long[]{total, Long.parseLong(fields[4]) + Long.parseLong(fields[5])};
        }
    }
}
