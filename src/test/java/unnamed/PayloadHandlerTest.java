/*
 * Tests the download jump handler and the launch dialog handler. An ad plan whose download needs a
 * notice opens the confirm page and queues no download. One without a notice goes straight to the
 * system download manager. Both handlers refuse a payload without the type they expect.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.DownloadManager;
import android.content.Intent;

import com.xm.ark.adcore.ad.adsources.mustang.ConfirmDownloadActivity;
import com.xm.ark.adcore.ad.adsources.zhike_ad.data.AdPlanDto;
import com.xm.ark.adcore.core.launch.strategy.data.CommonAdDownloadInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PayloadHandlerTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Builds a plan with only the download URL and notify flag set.
     */
    private static AdPlanDto plan(String url, boolean needNotify) {
        AdPlanDto plan = new AdPlanDto();
        plan.commonAdDownloadInfo = new CommonAdDownloadInfo();
        plan.commonAdDownloadInfo.downloadUrl = url;
        plan.commonAdDownloadInfo.needNotify = needNotify;
        return plan;
    }

    @Test
    public void undownloadedAdAskingForNoticeOpensTheConfirmPage() {
        new DownloadJumpHandler().startDownload(app, plan("https://example.org/a.apk", true));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(ConfirmDownloadActivity.class.getName(), started.getComponent().getClassName());
        // The confirm page comes instead of a download, so the download manager has no request.
        assertEquals(0, shadowOf(app.getSystemService(DownloadManager.class)).getRequestCount());
    }

    @Test
    public void adWithoutNoticeIsDownloaded() {
        new DownloadJumpHandler().startDownload(app, plan("https://example.org/b.apk", false));
        // No activity starts, and the single request shows that the download went straight to the
        // manager.
        assertNull(shadowOf(app).getNextStartedActivity());
        DownloadManager dm = app.getSystemService(DownloadManager.class);
        assertEquals(1, shadowOf(dm).getRequestCount());
    }

    @Test
    public void payloadsWithoutTheHiddenTypeAreNotHandled() {
        String payload = "{\"type\":\"download\",\"attributes\":{}}";
        // The type "download" is not one that either handler accepts, so both return false.
        assertFalse(new DownloadJumpHandler().handle(app, payload));
        assertFalse(new LaunchDialogHandler().handle(app, payload));
    }
}
