/*
 * Downloads apps offered by ads through the system DownloadManager and reports ad events to the
 * tracker. It is one lazily created instance bound to the application context. download reads the
 * URL and notification choice from the ad plan and queues a request whose file lands in the app's
 * own external Downloads folder.
 */
package unnamed;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import com.xm.ark.adcore.ad.adsources.zhike_ad.data.AdPlanDto;
import com.xm.ark.adcore.core.launch.strategy.data.CommonAdDownloadInfo;

/**
 * Downloads the apps that ads offer, through the system's DownloadManager.
 */
public class AdDownloadManager {
    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static AdDownloadManager instance;
    /**
     * The application context is kept so that the singleton does not hold on to the activity that
     * first asked for it.
     */
    private final Context appContext;

    private AdDownloadManager(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * Synchronized so that two threads cannot each create an instance; only the context of the
     * first call is used, and later contexts are ignored.
     */
    public static synchronized AdDownloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new AdDownloadManager(context);
        }
        return instance;
    }

    /**
     * The file is named after the URL's last path segment. For example, a path ending in
     * /files/game.apk saves as game.apk. Completion is announced only when the ad asks for
     * notification; otherwise the download runs hidden.
     */
    public void download(AdPlanDto adPlanDto) {
        CommonAdDownloadInfo info = adPlanDto.getCommonAdDownloadInfo();
        Uri uri = Uri.parse(info.getDownloadUrl());
        DownloadManager.Request request = new DownloadManager.Request(uri)
                .setDestinationInExternalFilesDir(appContext, Environment.DIRECTORY_DOWNLOADS, uri.getLastPathSegment())
                .setNotificationVisibility(info.isNeedNotify()
                        ? DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED
                        : DownloadManager.Request.VISIBILITY_HIDDEN);
        ((DownloadManager) appContext.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
    }

    /**
     * Tracks the event with a single property, package_name.
     */
    public void reportEvent(String event, String packageName) {
        EventTracker.instance.track(event, "package_name", packageName);
    }
}
