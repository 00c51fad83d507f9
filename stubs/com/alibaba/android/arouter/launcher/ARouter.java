// Plain stand-in for ARouter: the routes live in modules outside this project, so no route is found and nothing opens.
package com.alibaba.android.arouter.launcher;

import android.net.Uri;
import android.util.Log;

public class ARouter {
    private static final ARouter INSTANCE = new ARouter();

    public static ARouter getInstance() {
        return INSTANCE;
    }

    public Postcard build(String path) {
        return new Postcard(path);
    }

    public Postcard build(Uri uri) {
        return new Postcard(String.valueOf(uri));
    }

    public static class Postcard {
        private final String path;

        Postcard(String path) {
            this.path = path;
        }

        public Object navigation() {
            Log.w("ARouter", "No route found for path [" + path + "]");
            return null;
        }
    }
}
