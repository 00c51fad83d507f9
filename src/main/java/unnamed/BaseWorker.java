/*
 * A base class that fans out result messages to every registered Handler. Subclasses call
 * sendEvent or sendEventMessage, and each Handler gets its own copy on its own thread's queue.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Sends its results as messages to every Handler that a caller has registered.
 */
public class BaseWorker {
    /**
     * Copy-on-write lets sending iterate over the list while another thread registers a Handler.
     */
    private final CopyOnWriteArrayList<Handler> handlers = new CopyOnWriteArrayList<>();

    public void register(Handler handler) {
        // Null and already-registered Handlers are ignored, so a Handler gets each message once.
        if (handler != null && !handlers.contains(handler)) {
            handlers.add(handler);
        }
    }

    public void sendEvent(int what) {
        Message msg = new Message();
        msg.what = what;
        sendEventMessage(msg);
    }

    public void sendEventMessage(Message msg) {
        for (Handler handler : handlers) {
            // A new Message is made for each Handler because one Message can only be queued once.
            // Only what, arg1, arg2 and obj are copied; any data Bundle on msg is dropped.
            handler.sendMessage(Message.obtain(handler, msg.what, msg.arg1, msg.arg2, msg.obj));
        }
    }
}
