/*
 * Checks that under Robolectric the factory returns the Android logger, which writes under the
 * EventBus tag and maps Java log levels to Android priorities.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.logging.Level;

@RunWith(RobolectricTestRunner.class)
public class LoggerTest {

    @Test
    public void underAndroidLogsThroughAndroidsLog() {
        Logger logger = Logger.LoggerFactory.create();
        assertTrue(logger instanceof AndroidLogger);
        logger.log(Level.WARNING, "low memory");
        logger.log(Level.FINE, "detail");
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("EventBus");
        // Level WARNING comes out at the warning priority.
        assertEquals(Log.WARN, logs.get(0).type);
        assertEquals("low memory", logs.get(0).msg);
        // Level FINE comes out at verbose priority.
        assertEquals(Log.VERBOSE, logs.get(1).type);
    }
}
