package unnamed;

/**
 * Posted through {@link EventBusHelper} when the battery level changes.
 */
public class BatteryCapacityEvent {
    public final int capacity;

    public BatteryCapacityEvent(int capacity) {
        this.capacity = capacity;
    }
}
