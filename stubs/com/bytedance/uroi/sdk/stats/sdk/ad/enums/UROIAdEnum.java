// Plain stand-in for the ROI statistics SDK's ad enums.
package com.bytedance.uroi.sdk.stats.sdk.ad.enums;

public class UROIAdEnum {

    public enum Operate { SHOW, CLICK, CLOSE }

    public enum ADN { CSJ, GDT, KS, BAIDU, OTHER }

    public enum UnionType { SPLASH, BANNER, INTERSTITIAL, REWARD_VIDEO, FEED }

    public enum Channel { DEFAULT }
}
