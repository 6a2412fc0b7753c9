/*
 * Slides the scene-3 ad info panel up into view. After a further 500 ms, it makes the panel
 * visible and plays a 400 ms translation from one full panel height below its final place up to
 * that place.
 */
package com.lannevel.union.sdk.banner;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.RelativeLayout;

final class SlideInRunnable implements Runnable {
    final UnionDrawVideoAdImpl impl;
    final RelativeLayout layout;

    SlideInRunnable(UnionDrawVideoAdImpl impl, RelativeLayout adInfoContainer) {
        this.impl = impl;
        this.layout = adInfoContainer;
    }

    @Override
    public void run() {
        if (layout != null) {
            // Y goes from 1f to 0f relative to the view's own height, so a 120-pixel panel starts
            // 120 pixels lower.
            final TranslateAnimation translateAnimation = new TranslateAnimation(
                    Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
                    0f, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f); //从下方滑入
            translateAnimation.setDuration(400);
            layout.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The panel is made visible before the animation starts, because the scene-3
                    // layouts hide it when they are built.
                    layout.setVisibility(View.VISIBLE);
                    layout.startAnimation(translateAnimation);
                }
            }, 500);
        }
    }
}
