package unnamed;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's one EventBus.
 */
public class EventBusHelper {

    public static EventBus getDefault() {
        return EventBus.getDefault();
    }
}
