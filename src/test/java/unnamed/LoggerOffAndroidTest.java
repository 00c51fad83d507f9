/*
 * Checks that outside Android, where there is no main looper, the factory picks the
 * standard-output logger.
 */
package unnamed;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class LoggerOffAndroidTest {

    @Test
    public void withoutAMainLooperLogsToSystemOut() {
        assertTrue(Logger.LoggerFactory.create() instanceof Logger.SystemOutLogger);
    }
}
