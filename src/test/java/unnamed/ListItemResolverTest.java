/*
 * Tests getting a track point from a list by index, extrapolating beyond either end.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

public class ListItemResolverTest {

    private static TrackPoint point(float x, long time, int step) {
        TrackPoint p = new TrackPoint();
        p.x = x;
        p.y = x;
        p.rawX = 7;
        p.time = time;
        p.eventTime = time;
        p.step = step;
        p.state = 2;
        return p;
    }

    @Test
    public void returnsItemsInsideAndExtrapolatesOutside() {
        // Two points, with x 10 and 20, times 100 and 200, and steps 2 and 3.
        List<TrackPoint> list = Arrays.asList(point(10, 100, 2), point(20, 200, 3));
        assertSame(list.get(1), ListItemResolver.getOrExtrapolate(list, 1));

        // Index -2 is two places before the first point: x is 10 - 2 * 2 = 6 and time is 100 - 2 *
        // 2 = 96, while rawX and state are copied.
        TrackPoint before = ListItemResolver.getOrExtrapolate(list, -2);
        assertEquals(6f, before.x, 0f);
        assertEquals(96, before.time);
        assertEquals(7f, before.rawX, 0f);
        assertEquals(2, before.state);

        // Index 3 is two places past the last point, which has step 3: y is 20 + 2 * 3 = 26 and
        // event time is 200 + 2 * 3 = 206.
        TrackPoint after = ListItemResolver.getOrExtrapolate(list, 3);
        assertEquals(26f, after.y, 0f);
        assertEquals(206, after.eventTime);
    }
}
