/*
 * Looks up a TrackPoint by index and, for an index outside the list, builds one by stepping from
 * the nearest end point.
 */
package unnamed;

import android.annotation.TargetApi;
import android.os.Build;

import java.util.List;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class ListItemResolver {

    // Returns the item at i, or extrapolates one step-wise from the nearest end of the list
    public static TrackPoint getOrExtrapolate(List<TrackPoint> list, int i){
        if(i>=0&&i<=list.size()-1){
            return list.get(i);
        }else{
            TrackPoint point = new TrackPoint();
            TrackPoint nearest;
            if(i<0){
                nearest = list.get(0);
            }else{
                // i becomes the distance past the last point: for a list of size 3 and i = 4, i is
                // 2 and x is last.x + 2 * step. For i = -1, the first point is used with a factor
                // of -1. An empty list throws on either branch.
                i = i-list.size()+1;
                nearest = list.get(list.size()-1);
            }
            point.x = nearest.x+nearest.getStep()*i;
            point.rawX = nearest.rawX;
            point.y = nearest.y+nearest.getStep()*i;
            point.rawY = nearest.rawY;
            point.time = nearest.time+nearest.getStep()*i;
            point.touch = nearest.touch;
            point.eventTime = nearest.eventTime+nearest.getStep()*i;
            point.state = nearest.state;
            return point;
        }
    }
}
