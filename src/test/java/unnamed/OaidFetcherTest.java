/*
 * Tests the three outcomes of the OAID fetcher through a callback that completes a future. A set
 * Android ID is answered as the OAID, an unset one is reported as error -1, and error 500 follows
 * when the main clock passes three seconds before the answer. Each test waits up to five seconds
 * for the future.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.provider.Settings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class OaidFetcherTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Keeps only the first answer, because a later complete call on a finished future changes
     * nothing.
     */
    private final CompletableFuture<String> answer = new CompletableFuture<>();
    private final OaidFetcher fetcher = new OaidFetcher(new OaidFetcher.OnOaidCallback() {
        @Override
        public void OnOAIDAvalid(String oaid) {
            answer.complete(oaid);
        }

        @Override
        public void OnError(int errorCode) {
            answer.complete("error " + errorCode);
        }
    });

    @Test
    public void validIdIsAnswered() throws Exception {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-42");
        fetcher.fetchOaid(app, "app-key");
        assertEquals("device-42", answer.get(5, TimeUnit.SECONDS));
    }

    @Test
    public void emptyIdIsAnError() throws Exception {
        // No Android ID is set in this test, so the fetcher reports -1.
        fetcher.fetchOaid(app, "app-key");
        assertEquals("error -1", answer.get(5, TimeUnit.SECONDS));
    }

    @Test
    public void noAnswerWithinThreeSecondsIsATimeout() throws Exception {
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "device-42");
        fetcher.fetchOaid(app, "app-key");
        // the device-id SDK answers after 200 ms of real time; the main clock runs ahead of it
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals("error 500", answer.get(5, TimeUnit.SECONDS));
    }
}
