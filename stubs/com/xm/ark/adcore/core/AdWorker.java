// Plain stand-in for the ad SDK's ad worker (no ad network here): a load gives a placeholder banner, a click on it closes it.
// The method names are the SDK's hidden ones, as the project calls them.
package com.xm.ark.adcore.core;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.xm.ark.base.common.ad.SceneAdRequest;

import unnamed.AdLoadListener;

public class AdWorker {
    private final AdWorkerParams params;
    private AdLoadListener listener;
    private View banner;

    public AdWorker(Activity activity, SceneAdRequest request, AdWorkerParams params) {
        this.params = params;
    }

    /** Sets the listener. */
    public void o0O00OOo(AdLoadListener listener) {
        this.listener = listener;
    }

    /** Loads an ad; the listener hears of it on the main thread. */
    public void o0ooO00O() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onAdLoaded();
            }
        });
    }

    /** Shows the loaded ad in the banner container. */
    public void o00O00O(Activity activity) {
        ViewGroup container = params.getBannerContainer();
        if (container == null || listener == null) {
            return;
        }
        TextView view = new TextView(activity);
        view.setText("Ad");
        view.setBackgroundColor(Color.LTGRAY);
        view.setOnClickListener(v -> {
            container.removeView(v);
            if (listener != null) {
                listener.onAdClosed();
            }
        });
        banner = view;
        container.addView(view);
        listener.onAdShowed();
    }

    /** The parameters. */
    public AdWorkerParams o0O0oOoo() {
        return params;
    }

    /** Destroys the ad. */
    public void oOoOOOoo() {
        listener = null;
        if (banner != null && params.getBannerContainer() != null) {
            params.getBannerContainer().removeView(banner);
        }
        banner = null;
    }
}
