// Plain stand-in for the device-id SDK (no such service here): it answers with the device's ANDROID_ID in place of an OAID.
package cn.shuzilm.core;

import android.content.Context;
import android.provider.Settings;

public class Main {

    public static void init(Context context, String key) {
    }

    public static void setConfig(String key, String value) {
    }

    public static void getOpenAnmsID(Context context, Listener listener) {
        listener.handler(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
    }
}
