/*
 * Makes the detail action button visible three seconds after the detail animation starts, and
 * skips this once release() has nulled the draw view holder.
 */
package com.lannevel.union.sdk.banner;

import android.view.View;

final class ShowDelayRunnable implements Runnable {
    final ShowAnimatorListener listener;

    ShowDelayRunnable(ShowAnimatorListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener.owner.drawViewHolder != null) {
            listener.owner.drawViewHolder.btn_video_ad_action.setVisibility(View.VISIBLE);
        }
    }
}
