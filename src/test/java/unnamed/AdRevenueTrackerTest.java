/*
 * Tests the ad revenue tracker against a local HTTP server that serves a fixed eCPM config. Before
 * each test the server starts on a free port, and a system property points the config controller
 * at it; after each test the property is cleared again. The tests check four things: lookup by
 * source and position comes before lookup by position type, a fetch falls back to a cached config
 * when the server is gone, a refresh clears its flag, and each ad's eCPM gives day ARPU figures
 * that persist between instances.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;
import com.xm.ark.adcore.ad.loader.AdLoader;
import com.xm.ark.base.net.ICommonRequestListener;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AdRevenueTrackerTest {
    /**
     * Two per-position eCPMs for one source and two per-position-type eCPMs; every lookup below
     * picks from these.
     */
    private static final String CONFIG = "{\"sourceEcpms\":[{\"sourceType\":\"CSJ\",\"positionId\":\"p1\",\"ecpm\":\"12.5\"},"
            + "{\"sourceType\":\"CSJ\",\"positionId\":\"p2\",\"ecpm\":\"7\"}],"
            + "\"typeEcpms\":[{\"positionType\":1,\"ecpm\":\"3.2\"},{\"positionType\":2,\"ecpm\":\"5\"}]}";
    private HttpServer server;

    @Before
    public void startAdServer() throws Exception {
        // Port 0 lets the system choose a free port, which is read back below to build the
        // property's address.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/api/ecpm/config", exchange -> {
            byte[] body = CONFIG.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        System.setProperty(EcpmConfigNetController.SERVER_PROPERTY, "http://127.0.0.1:" + server.getAddress().getPort());
    }

    @After
    public void stopAdServer() {
        server.stop(0);
        System.clearProperty(EcpmConfigNetController.SERVER_PROPERTY);
    }

    private static Object fetch(AdRevenueTracker tracker) throws Exception {
        CompletableFuture<Object> result = new CompletableFuture<>();
        // Bridges the tracker's callback to a future: success yields the code and failure the
        // reason string, so a test can compare either with one equals.
        tracker.fetchRemoteEcpm(new ICommonRequestListener<Integer>() {
            @Override
            public void onSuccess(Integer code) {
                result.complete(code);
            }

            @Override
            public void onFail(String reason) {
                result.complete(reason);
            }
        });
        // Waits at most 20 seconds, so a lost callback ends as a timeout instead of a hung test.
        return result.get(20, TimeUnit.SECONDS);
    }

    // a refresh answers no one: it is over when its flag is cleared
    private static void awaitRefreshed(AdRevenueTracker tracker) throws InterruptedException {
        // Polls every 100 ms for at most about 10 seconds, and returns without failing if the flag
        // is still set.
        for (int i = 0; i < 100 && tracker.refreshing.get(); i++) {
            Thread.sleep(100);
        }
    }

    @Test
    public void fetchedConfigIsLookedUpBySourceThenByPositionType() throws Exception {
        AdRevenueTracker tracker = new AdRevenueTracker();
        assertEquals(200, fetch(tracker));
        assertEquals(new BigDecimal("12.5"), tracker.lookupEcpm(1, "CSJ", "p1", false));
        // Position p9 is not in the config, so the eCPM of position type 1, 3.2, is used.
        assertEquals(new BigDecimal("3.2"), tracker.lookupEcpm(1, "CSJ", "p9", false));
        // An unknown source with position type 2 gets that type's 5.
        assertEquals(new BigDecimal("5"), tracker.lookupEcpm(2, "GDT", "p1", false));
        // No match by source, position or type 3 gives null.
        assertEquals(null, tracker.lookupEcpm(3, "GDT", "p1", false));
    }

    @Test
    public void failedFetchFallsBackToTheCachedConfig() throws Exception {
        AdRevenueTracker tracker = new AdRevenueTracker();
        // Fills the cache with a successful refresh before the in-memory maps are emptied and the
        // server is stopped, so the next fetch can only succeed from the cache.
        tracker.requestRefreshOnce();
        awaitRefreshed(tracker);
        tracker.ecpmByPosition.clear();
        tracker.ecpmByPositionType.clear();
        server.stop(0);
        assertEquals(200, fetch(tracker));
        assertEquals(new BigDecimal("7"), tracker.lookupEcpm(1, "CSJ", "p2", false));
        // a refresh that fails and falls back to the cache ends, so that a later one can start
        tracker.requestRefreshOnce();
        awaitRefreshed(tracker);
        assertFalse(tracker.refreshing.get());
    }

    @Test
    public void zeroEcpmIsFetchedAndTurnedIntoTheDaysArpu() throws Exception {
        CompletableFuture<String> arpu = new CompletableFuture<>();
        // An ad loader with eCPM 0 leaves the tracker to take the eCPM from the fetched config,
        // 12.5 for this source and position.
        new AdRevenueTracker().getEcpmFromLoader(new AdLoader(1, "CSJ", "p1", 0), arpu::complete);
        // 12.5 * 100 / 1000, rounded up to 3 places
        assertEquals("1.250", arpu.get(20, TimeUnit.SECONDS));
    }

    @Test
    public void arpuIsReportedOnADayAfterTheStoredShowDate() {
        AdRevenueTracker tracker = new AdRevenueTracker();
        // A stored last-show date that is not today marks a new day, so the reported ARPU is this
        // ad's alone: 5 * 100 / 1000 = 0.500.
        tracker.storage.putString(AdRevenueTracker.lastShowDateKey, "an earlier day");
        String[] arpu = new String[1];
        tracker.getEcpmFromLoader(new AdLoader(1, "CSJ", "p1", 5), value -> arpu[0] = value);
        assertEquals("0.500", arpu[0]);
    }

    @Test
    public void knownEcpmIsAccumulatedAndItsSnapshotReadBack() {
        String[] arpu = new String[1];
        // An eCPM of 8 gives 8 * 100 / 1000 = 0.800.
        new AdRevenueTracker().getEcpmFromLoader(new AdLoader(1, "CSJ", "p1", 8), value -> arpu[0] = value);
        assertEquals("0.800", arpu[0]);
        // A new instance reads back the persisted show count, summed eCPM and day ARPU from
        // storage.
        AdRevenueTracker restarted = new AdRevenueTracker();
        assertEquals(1, restarted.adShowCount);
        assertEquals(new BigDecimal("8.0"), restarted.accumulativeEcpm);
        // compareTo ignores scale, so 0.800 and 0.8 compare as equal where equals would not.
        assertTrue(restarted.dayArpu.compareTo(new BigDecimal("0.8")) == 0);
    }
}
