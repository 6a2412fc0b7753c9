/*
 * Ticks once a second during a scene-1 self-rendered tt video. Each tick lowers the owner's
 * remainingTime by 1000 ms, which FeedVideoListener uses to restart the countdown after a resume,
 * and shows the whole seconds left.
 */
package com.lannevel.union.sdk.banner;

import android.os.CountDownTimer;

import com.lannevel.adx.sdk.tracker.report.util.BLogger;

final class FeedCountDownTimer extends CountDownTimer {
    final FeedVideoListener listener;

    FeedCountDownTimer(FeedVideoListener listener, long millisInFuture) {
        super(millisInFuture, 1000);
        this.listener = listener;
    }

    public void onTick(long millisUntilFinished) {
        try {
            listener.owner.remainingTime = listener.owner.remainingTime - 1000;
            if (millisUntilFinished < 0) {
                listener.owner.ttViewHolder.ad_video_time.setText("0s");
            } else {
                // Integer division floors, so 4500 ms left shows as "4s".
                listener.owner.ttViewHolder.ad_video_time.setText(millisUntilFinished / 1000 + "s");
            }
        } catch (Exception e) {
        }
        BLogger.d("UAD_LOG", "downTime=" + millisUntilFinished);
    }

    public void onFinish() {
    }
}
