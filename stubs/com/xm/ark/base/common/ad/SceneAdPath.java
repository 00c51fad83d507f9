// Plain stand-in for the ad SDK's scene path: the page and its source.
package com.xm.ark.base.common.ad;

public class SceneAdPath {

    public SceneAdPath(String pagePath, String refType) {
    }
}
