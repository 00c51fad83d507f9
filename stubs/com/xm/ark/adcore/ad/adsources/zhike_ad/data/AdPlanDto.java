// Plain stand-in for the ad SDK's ad plan: its download info.
package com.xm.ark.adcore.ad.adsources.zhike_ad.data;

import com.xm.ark.adcore.core.launch.strategy.data.CommonAdDownloadInfo;

import java.io.Serializable;

public class AdPlanDto implements Serializable {
    public CommonAdDownloadInfo commonAdDownloadInfo;

    public CommonAdDownloadInfo getCommonAdDownloadInfo() {
        return commonAdDownloadInfo;
    }
}
