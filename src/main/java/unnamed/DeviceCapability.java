package unnamed;

import android.app.ActivityManager;
import android.content.Context;

public class DeviceCapability {

    /** Whether the device can run the automatic clean: not on low-RAM devices. */
    public static boolean isSupported(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        return am != null && !am.isLowRamDevice();
    }
}
