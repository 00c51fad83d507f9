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
            TrackPoint stp = new TrackPoint();
            TrackPoint sp;
            if(i<0){
                sp = list.get(0);
            }else{
                i = i-list.size()+1;
                sp = list.get(list.size()-1);
            }
            stp.x = sp.x+sp.getStep()*i;
            stp.rawX = sp.rawX;
            stp.y = sp.y+sp.getStep()*i;
            stp.rawY = sp.rawY;
            stp.time = sp.time+sp.getStep()*i;
            stp.touch = sp.touch;
            stp.eventTime = sp.eventTime+sp.getStep()*i;
            stp.state = sp.state;
            return stp;
        }
    }
}
