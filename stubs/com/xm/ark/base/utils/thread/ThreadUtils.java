// Replaces the ad SDK's thread helper: one shared work thread.
package com.xm.ark.base.utils.thread;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class ThreadUtils {
    private static final ScheduledExecutorService WORK_THREAD = Executors.newSingleThreadScheduledExecutor();

    public static void runInGlobalWorkThreadDelay(Runnable runnable, long delayMillis) {
        WORK_THREAD.schedule(runnable, delayMillis, TimeUnit.MILLISECONDS);
    }
}
