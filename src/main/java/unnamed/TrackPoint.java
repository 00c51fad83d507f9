package unnamed;

/**
 * One point of a touch track; {@code step} is how far the values move from one point to the next.
 */
public class TrackPoint {
    public float x;
    public float y;
    public float rawX;
    public float rawY;
    public long time;
    public long eventTime;
    public boolean touch;
    public int state;
    public int step;

    public int getStep() {
        return step;
    }
}
