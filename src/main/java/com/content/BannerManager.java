package com.content;

import unnamed.AdSceneSource;

public class BannerManager {

    /** Told when the user closes the banner of a scene. */
    public interface OnCloseListener {
        void onClose(AdSceneSource sceneSource);
    }
}
