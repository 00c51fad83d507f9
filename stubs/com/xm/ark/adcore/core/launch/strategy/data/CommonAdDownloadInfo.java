// Plain stand-in for the ad SDK's download info of an ad.
package com.xm.ark.adcore.core.launch.strategy.data;

import java.io.Serializable;

public class CommonAdDownloadInfo implements Serializable {
    public String downloadUrl;
    public boolean needNotify;
    public String packageName;
    public boolean jumpMarket;

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public boolean isNeedNotify() {
        return needNotify;
    }

    public String getPackageName() {
        return packageName;
    }

    public boolean isJumpMarket() {
        return jumpMarket;
    }
}
