package unnamed;

import android.app.DownloadManager;
import android.content.Context;
import android.database.Cursor;

/**
 * The state of a download, by its URL, as the system's DownloadManager knows it.
 */
public class UrlUtils {

    public static boolean isDownloadFinished(String url) {
        return statusOf(url) == DownloadManager.STATUS_SUCCESSFUL;
    }

    public static boolean isDownloading(String url) {
        int status = statusOf(url);
        return status == DownloadManager.STATUS_PENDING || status == DownloadManager.STATUS_RUNNING
                || status == DownloadManager.STATUS_PAUSED;
    }

    /** The status of the download of this URL, or -1 when there is none. */
    private static int statusOf(String url) {
        DownloadManager dm = (DownloadManager) AppContextHolder.getApplication().getSystemService(Context.DOWNLOAD_SERVICE);
        try (Cursor cursor = dm.query(new DownloadManager.Query())) {
            while (cursor != null && cursor.moveToNext()) {
                if (url.equals(cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_URI)))) {
                    return cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                }
            }
        }
        return -1;
    }
}
