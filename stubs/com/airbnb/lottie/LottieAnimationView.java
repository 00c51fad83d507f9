// Plain stand-in for Lottie's animation view (a renderer): it plays no animation.
package com.airbnb.lottie;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class LottieAnimationView extends ImageView {

    public LottieAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAnimation(String assetName) {
    }

    public void playAnimation() {
    }

    public void cancelAnimation() {
    }
}
