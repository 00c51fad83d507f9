// Plain stand-in for the ad SDK's ad request for one ad position.
package com.xm.ark.base.common.ad;

public class SceneAdRequest {

    public SceneAdRequest(String positionId) {
    }
}
