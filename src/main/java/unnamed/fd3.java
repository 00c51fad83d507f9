package unnamed;

/**
 * Posts events to the app's EventBus (hidden names kept as the callers use them).
 */
public class fd3 {
    private static final fd3 INSTANCE = new fd3();

    public static fd3 ooOo00() {
        return INSTANCE;
    }

    public void o00OOOO(Object event) {
        EventBusHelper.getDefault().post(event);
    }
}
