// Replaces the ad SDK's device helper: the device's ANDROID_ID, "" when it has none.
package com.xm.ark.base.utils.device;

import android.content.Context;
import android.provider.Settings;

public class Machine {

    public static String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }
}
