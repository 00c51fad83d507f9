// Plain stand-in for the ad SDK's support service.
package com.xm.ark.base.services;

import android.content.Context;

import com.xm.ark.base.common.ad.SceneAdPath;

public interface ISupportService {

    void LaunchGeneralDialog(Context context, int dialogType, String insp, SceneAdPath adPath);
}
