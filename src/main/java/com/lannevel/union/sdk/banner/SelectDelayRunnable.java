/*
 * Marks the detail action button selected five seconds after the detail animation starts, unless
 * release() has already nulled the draw view holder.
 */
package com.lannevel.union.sdk.banner;

final class SelectDelayRunnable implements Runnable {
    final ShowAnimatorListener listener;

    SelectDelayRunnable(ShowAnimatorListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        if (listener.owner.drawViewHolder != null) {
            listener.owner.drawViewHolder.btn_video_ad_action.setSelected(true);
        }
    }
}
