// Replaces the ad SDK's MMKV helper: one store by id, kept in the app's SharedPreferences.
package com.xm.ark.base.utils;

import android.content.Context;

import com.tencent.mmkv.MMKV;

import unnamed.AppContextHolder;

public class MMKVUtils {

    public static MMKV mmkvWithID(String id) {
        return new MMKV(AppContextHolder.getApplication().getSharedPreferences(id, Context.MODE_PRIVATE));
    }
}
