/*
 * Requests an OAID from Main and reports it through OnOaidCallback, racing the answer against a
 * 3000 ms timer on the main thread. fetchOaid starts the timer and initialises Main, then asks for
 * the ID on a worker thread after 200 ms. The answer listener and onTimeout lock the same
 * instance, so whichever runs first decides the result. The listener cancels and clears the timer,
 * while the timeout clears the callback so that a late answer reports nothing.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import cn.shuzilm.core.Listener;
import cn.shuzilm.core.Main;

import com.xm.ark.base.utils.thread.ThreadUtils;

/*************************************************************
 *<br> Description: fetches the OAID and reports it through a callback
 **************************************************************
 */
public class OaidFetcher {
    public Handler timeoutHandler;
    public Runnable timeoutTask;

    public OnOaidCallback callback;

    public OaidFetcher(OnOaidCallback callback){
        this.callback = callback;
    }

    public void fetchOaid(Context context,String openId) {
        // The Handler is bound to the main Looper, so the timeout runs on the main thread
        // whichever thread calls this.
        timeoutHandler = new Handler(Looper.getMainLooper());
        // report an error if no OAID arrives within 3 s
        timeoutTask = this::onTimeout;
        timeoutHandler.postDelayed(timeoutTask, 3000);
        Main.init(context, openId);
        Main.setConfig(ResourceStrings.get(""), ResourceStrings.get(""));
        ThreadUtils.runInGlobalWorkThreadDelay(new Runnable() {
            @Override
            public void run() {
                Main.getOpenAnmsID(context, new Listener() {

                    @Override
                    public void handler(String oaid) {
                        // Uses the same monitor as the synchronized onTimeout, so the check of
                        // timeoutTask there and the clearing here cannot interleave.
                        synchronized (OaidFetcher.this) {
                            if (timeoutHandler != null){
                                timeoutHandler.removeCallbacks(timeoutTask);
                                timeoutTask = null;
                                timeoutHandler = null;
                            }
                            // An empty string, or any of three fixed values, counts as no OAID and
                            // is reported as error -1.
                            if (TextUtils.isEmpty(oaid) || ResourceStrings.get("").equals(oaid) || ResourceStrings.get("").equals(oaid) || ResourceStrings.get("").equals(oaid)) {
                                if (callback != null) {
                                    callback.OnError(-1);
                                }
                            } else {
                                if (callback != null) {
                                    callback.OnOAIDAvalid(oaid);
                                }
                            }
                        }
                    }
                });
            }
        },200);

    }

    private synchronized void onTimeout() {
        // the answer came first: it cleared the task
        if (callback == null || timeoutTask == null) {
            return;
        }
        callback.OnError(500);
        callback = null;
    }

    public interface OnOaidCallback {

        // Called with a valid OAID.
        public abstract void OnOAIDAvalid(@NonNull String oaid);

        // Called on failure: -1 for an empty or invalid OAID, 500 on timeout.
        public abstract void OnError(int errorCode);
    }

}
