/*
 * Checks that the companion start method, given only an application context, launches the charge
 * activity with the new-task flag, which a start from outside an activity needs.
 */
package com.lorvaria.cleaner.charge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ChargeActivityTest {

    @Test
    public void startOpensTheChargePageInANewTask() {
        Application app = RuntimeEnvironment.getApplication();
        ChargeActivity.Companion.start(app);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(ChargeActivity.class.getName(), started.getComponent().getClassName());
        // A non-zero mask means the flag is set.
        assertNotEquals(0, started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK);
    }
}
