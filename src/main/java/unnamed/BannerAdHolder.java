/*
 * Wraps one AdWorker that loads a banner into a given container and tracks the view it adds. The
 * constructor builds the worker from the container's Activity and registers a listener. On load,
 * the listener passes the Activity back to the worker; on show, it records the container's newest
 * child; on close, it forwards the scene to the listener set through setAdListener. retryLoad and
 * destroy rely on that recorded view and on the worker, which stays null when no Activity can be
 * found.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.ActivityUtils;
import com.content.BannerManager;
import com.xm.ark.adcore.core.AdWorker;
import com.xm.ark.adcore.core.AdWorkerParams;
import com.xm.ark.adcore.utils.common.ViewUtils;
import com.xm.ark.base.common.ad.SceneAdRequest;

public final class BannerAdHolder {
    public AdWorker mAdWorker;
    public int mRetryCount;
    public View mBannerView;

    public BannerManager.OnCloseListener mAdListener;

    public BannerAdHolder(ViewGroup container, AdSceneSource sceneSource) {
        AdWorkerParams params = new AdWorkerParams();
        params.setBannerContainer(container);
        Activity activity = ActivityUtils.getActivityByContext(container.getContext());
        if (activity == null) {
            return;
        }
        mAdWorker = new AdWorker(activity, new SceneAdRequest(sceneSource.getPositionId()), params);
        mAdWorker.o0O00OOo(new AdLoadListener() {
            @Override
            public void onAdLoaded() {
                mAdWorker.o00O00O(activity);

            }

            @Override
            public void onAdClosed() {
                if (mAdListener != null) {
                    mAdListener.onClose(sceneSource);
                }
            }

            @Override
            public void onAdShowed() {
                if (mAdWorker == null) {
                    return;
                }
                AdWorkerParams adWorkerParams = mAdWorker.o0O0oOoo();
                ViewGroup bannerContainer = adWorkerParams == null ? null : adWorkerParams.getBannerContainer();
                if (bannerContainer != null) {
                    // The last child is taken as the banner the worker has just added.
                    mBannerView = bannerContainer.getChildAt(bannerContainer.getChildCount() - 1);
                }
            }
        });
    }

    public void setAdListener(BannerManager.OnCloseListener adListener) {
        mAdListener = adListener;
    }

    public void retryLoad() {
        if (mBannerView == null) {
            // A retry is allowed while the count is 0 through 5, so at most six reloads happen
            // before this returns without doing anything.
            if (mRetryCount > 5 || mAdWorker == null) {
                return;
            }
            mRetryCount++;
            mAdWorker.o0ooO00O();
        } else {
            ViewUtils.show(mBannerView);
        }
    }

    public void destroy() {
        if (mAdWorker != null) {
            mAdWorker.oOoOOOoo();
            mAdWorker = null;
        }
        mBannerView = null;
        mAdListener = null;
    }

    public View getBannerView() {
        return mBannerView;
    }
}
