// Replaces the ad SDK's view helper.
package com.xm.ark.adcore.utils.common;

import android.view.View;

public class ViewUtils {

    public static void show(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }
}
