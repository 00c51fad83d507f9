// Replaces MMKV (a native key-value store) with SharedPreferences, for the calls this project makes.
package com.tencent.mmkv;

import android.content.SharedPreferences;

public class MMKV {
    private final SharedPreferences prefs;

    public MMKV(SharedPreferences prefs) {
        this.prefs = prefs;
    }

    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public boolean putString(String key, String value) {
        return prefs.edit().putString(key, value).commit();
    }
}
