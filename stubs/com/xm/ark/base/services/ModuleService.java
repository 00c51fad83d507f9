// Plain stand-in for the ad SDK's module services: no module is here, so each call of a service is only logged.
package com.xm.ark.base.services;

import android.util.Log;

import java.lang.reflect.Proxy;

public class ModuleService {

    public static <T> T getService(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            Log.i("ModuleService", "no module serves " + type.getSimpleName() + "." + method.getName());
            return null;
        }));
    }
}
