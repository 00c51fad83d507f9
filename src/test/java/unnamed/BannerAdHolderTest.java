/*
 * Tests the banner ad holder inside an activity's frame layout. A load adds the banner as the
 * container's first child, a retry makes a hidden banner visible again, a click reports the close
 * with the holder's scene, and destroy releases the banner and the ad worker. Further tests check
 * that the load count stops at six and that nothing loads without an activity or after destroy.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BannerAdHolderTest {
    /**
     * One scene shared by the holder and the close check, which compares them by identity.
     */
    private final AdSceneSource scene = new AdSceneSource("banner-1");
    private FrameLayout container;
    private BannerAdHolder holder;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
        holder = new BannerAdHolder(container, scene);
    }

    @Test
    public void loadShowsTheBannerWhichClosesAndIsDestroyed() {
        AdSceneSource[] closed = new AdSceneSource[1];
        holder.setAdListener(source -> closed[0] = source);
        holder.retryLoad();
        // Runs the main-looper work posted by the load before the banner is read.
        shadowOf(Looper.getMainLooper()).idle();
        View banner = holder.getBannerView();
        assertSame(container.getChildAt(0), banner);

        banner.setVisibility(View.GONE);
        // A retry while a banner exists shows it again instead of leaving it gone.
        holder.retryLoad();
        assertEquals(View.VISIBLE, banner.getVisibility());

        banner.performClick();
        assertSame(scene, closed[0]);

        holder.destroy();
        assertNull(holder.getBannerView());
        assertNull(holder.mAdWorker);
    }

    @Test
    public void loadIsRetriedAtMostFiveTimes() {
        for (int i = 0; i < 10; i++) {
            holder.retryLoad();
        }
        // the first load and five retries
        assertEquals(6, holder.mRetryCount);
    }

    @Test
    public void retryWithoutAnAdWorkerLoadsNothing() {
        // A container built from the application rather than an activity gets no ad worker, so a
        // retry loads nothing and the count stays 0.
        BannerAdHolder noActivity = new BannerAdHolder(new FrameLayout(RuntimeEnvironment.getApplication()), scene);
        noActivity.retryLoad();
        assertEquals(0, noActivity.mRetryCount);

        holder.destroy();
        holder.retryLoad();
        assertEquals(0, holder.mRetryCount);
    }
}
