/*
 * Memory figures in bytes. Device RAM comes from ActivityManager, queried fresh on each call. This
 * process's Java heap comes from Runtime.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;

/**
 * Memory figures in bytes: the device's RAM, and the memory of this app's runtime.
 */
public class MemoryStats {

    private static ActivityManager.MemoryInfo memoryInfo(Context context) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryInfo(info);
        return info;
    }

    /**
     * Total RAM the device reports.
     */
    public static long getTotalRam(Context context) {
        return memoryInfo(context).totalMem;
    }

    /**
     * RAM the system currently reports as available.
     */
    public static long getAvailableRam(Context context) {
        return memoryInfo(context).availMem;
    }

    /**
     * The Java heap allocated to this process minus the part of it that is still free; native
     * memory is not counted.
     */
    public static long getUsedMemory() {
        return Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory();
    }

    /**
     * The current heap size, which can grow later up to the runtime's maximum.
     */
    public static long getTotalMemory() {
        return Runtime.getRuntime().totalMemory();
    }
}
