/*
 * Tests the boost manager singleton through a main-looper handler that copies every message it
 * receives into a list. Setup clears the manager and scheduler singletons, so each test gets fresh
 * instances, and denies usage access; teardown stops the manager's worker thread. The await helper
 * pumps the main looper and polls the list until a message with the wanted code arrives. The tests
 * cover the app scan, CPU sampling, auto-kill progress and cancellation, pruning of the kill
 * history, and the memory statistic written to the log.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Process;

import com.lorvaria.cleaner.module.home.boost.data.BoostAppInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BoostManagerTest {
    private final List<Message> messages = new ArrayList<>();
    private BoostManager manager;

    @Before
    public void setUp() {
        // Resets the cached singletons; otherwise getInstance could return an earlier test's
        // instance with its state.
        BoostManager.instance = null;
        CleanerScheduler.instance = null;
        Application app = RuntimeEnvironment.getApplication();
        // usage access not granted
        app.getSystemService(AppOpsManager.class).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(),
                app.getPackageName(), AppOpsManager.MODE_IGNORED);
        manager = BoostManager.getInstance(app);
        manager.register(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Copies the message, because the looper recycles a Message after handleMessage
                // returns and its fields would be cleared.
                messages.add(Message.obtain(msg));
            }
        });
    }

    @After
    public void tearDown() {
        manager.workerThread.quitSafely();
    }

    private Message await(int what) throws InterruptedException {
        // Up to 500 rounds of 10 ms, about five seconds, for the worker thread's message to
        // arrive; each round first delivers what is queued on the main looper.
        for (int i = 0; i < 500; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (Message msg : messages) {
                if (msg.what == what) {
                    return msg;
                }
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no message " + what + " in " + messages);
    }

    @Test
    public void scanAsksForTheAppsAndSendsTheCandidates() throws InterruptedException {
        manager.startBoost();
        Message result = await(30102);
        // The message with code 30100 is sent first, ahead of the result.
        assertEquals(30100, messages.get(0).what);
        // only this app is installed, and it is never a candidate
        assertEquals(new ArrayList<>(), result.obj);
    }

    @Test
    public void cpuUsageIsSampledAndSent() throws InterruptedException {
        manager.estimateCpuUsage();
        Message usage = await(30301);
        assertEquals(30300, messages.get(0).what);
        double value = (Double) usage.obj;
        assertTrue(value >= 0 && value <= 100);
        assertEquals(2, usage.arg1);
    }

    @Test
    public void autoKillOfUncheckedAppsReportsProgressUntilCancelled() throws InterruptedException {
        BoostAppInfo first = new BoostAppInfo("user.first");
        first.setMemory(1000);
        ArrayList<BoostAppInfo> apps = new ArrayList<>(Arrays.asList(first, new BoostAppInfo("user.second")));
        manager.killApps(apps, true);
        assertEquals(1, await(30200).arg1);
        // Lets delayed main-looper work of up to 500 ms run before the progress message is
        // awaited.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Message progress = await(30202);
        assertEquals(1, progress.arg1);
        // Memory 1000 is reported as 1000 * 1024, so the progress carries the app's memory
        // multiplied by 1024.
        assertEquals(1000L * 1024, progress.obj);
        assertTrue(manager.killTimes.isEmpty());

        manager.cancel();
        // After cancel there is no next app to kill, and the pending list is released.
        assertFalse(manager.killNextApp());
        assertNull(manager.pendingApps);
    }

    @Test
    public void pruneDropsAppsKilledInTheLastMinute() {
        long now = System.currentTimeMillis();
        BoostAppInfo recent = new BoostAppInfo("user.recent");
        BoostAppInfo old = new BoostAppInfo("user.old");
        manager.candidateApps = new ArrayList<>(Arrays.asList(recent, old));
        // An app killed 10 s ago is within the last minute and leaves the candidates; one killed
        // 120 s ago is outside it, so it stays a candidate and its kill time is dropped.
        manager.killTimes.put("user.recent", now - 10_000);
        manager.killTimes.put("user.old", now - 120_000);
        manager.pruneKillHistory();
        assertEquals(Arrays.asList(old), manager.candidateApps);
        assertFalse(manager.killTimes.containsKey("user.old"));
    }

    @Test
    public void memoryInUseIsReported() throws InterruptedException {
        manager.reportStatsAsync();
        // Polls for up to about five seconds for the asynchronous report to reach the log.
        for (int i = 0; i < 500 && ShadowLog.getLogsForTag("SensorsData").isEmpty(); i++) {
            Thread.sleep(10);
        }
        assertTrue(ShadowLog.getLogsForTag("SensorsData").get(0).msg.startsWith("boost_memory {\"memory_used\":"));
    }
}
