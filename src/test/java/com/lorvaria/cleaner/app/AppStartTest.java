/*
 * Checks three things: the test application starts as the cleaner application, the app context
 * holder holds it, and a battery-changed broadcast becomes exactly one capacity event on the event
 * bus. The test subscribes itself to the bus, sends the broadcast, runs the main looper and
 * compares the recorded capacities. It unregisters in a finally block so that no stray subscriber
 * reaches later tests.
 */
package com.lorvaria.cleaner.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.BatteryManager;
import android.os.Looper;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppContextHolder;
import unnamed.BatteryCapacityEvent;
import unnamed.EventBusHelper;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    /**
     * Capacities received by the subscriber, in order of arrival; the assertion expects exactly
     * one.
     */
    private final List<Integer> capacities = new ArrayList<>();

    @Subscribe
    public void onBatteryCapacityChanged(BatteryCapacityEvent event) {
        capacities.add(event.capacity);
    }

    @Test
    public void startHoldsTheAppAndPostsBatteryLevels() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof CleanerApplication);
        assertEquals(RuntimeEnvironment.getApplication(), AppContextHolder.getApplication());

        EventBusHelper.getDefault().register(this);
        try {
            Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED)
                    .putExtra(BatteryManager.EXTRA_LEVEL, 37)
                    .putExtra(BatteryManager.EXTRA_SCALE, 100);
            RuntimeEnvironment.getApplication().sendBroadcast(battery);
            // Runs the work queued on the main looper, where the broadcast is delivered, so the
            // event is recorded before the check.
            shadowOf(Looper.getMainLooper()).idle();
            // Level 37 on a scale of 100 must arrive once, as capacity 37.
            assertEquals(List.of(37), capacities);
        } finally {
            EventBusHelper.getDefault().unregister(this);
        }
    }
}
