/*
 * Relays video events from the self-rendered tt draw ad built for scenes 1 to 3 to the app's
 * VideoListener, reports them, and in scene 1 drives the countdown label. Start and resume stamp
 * playStartTime so that a pause can report how long that segment played. Start resets
 * remainingTime from adInfo.duration, while resume continues from whatever is left. The timer is
 * the static countDownTimer shared by every UnionDrawVideoAdImpl, so each start or resume cancels
 * the timer currently held there before replacing it.
 */
package com.lannevel.union.sdk.banner;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.lannevel.union.sdk.report.AdReporter;

final class FeedVideoListener implements TTFeedAd.VideoAdListener {
    final UnionDrawVideoAdImpl owner;

    FeedVideoListener(UnionDrawVideoAdImpl owner) {
        this.owner = owner;
    }

    @Override
    public void onVideoLoad(TTFeedAd ad) {
        if (owner.videoListener != null) {
            owner.videoListener.onVideoLoad();
        }
    }

    @Override
    public void onVideoError(int errorCode, int extraCode) {
        if (owner.videoListener != null) {
            owner.videoListener.onVideoError(errorCode, extraCode);
        }
        // positionId is read from adInfo directly, so adInfo has to be set before a video error
        // arrives.
        AdReporter.reportError(owner.adInfo.positionId, "tt", 60009, errorCode + ":" + extraCode);

    }

    @Override
    public void onVideoAdStartPlay(final TTFeedAd ad) {
        owner.playStartTime = System.currentTimeMillis();
        if (owner.videoListener != null) {
            owner.videoListener.onVideoAdStartPlay();
        }
        // The countdown only runs in scene 1 with a positive duration; for example, a 15000 ms
        // duration starts a 15-second timer that ticks every 1000 ms.
        if (owner.scene == 1 && owner.adInfo != null && owner.adInfo.duration > 0) {
            // The old timer is cancelled before it is replaced, because once the static field
            // points elsewhere nothing could stop it from ticking.
            if (UnionDrawVideoAdImpl.countDownTimer != null) {
                UnionDrawVideoAdImpl.countDownTimer.cancel();
                UnionDrawVideoAdImpl.countDownTimer = null;
            }
            owner.remainingTime = (long) owner.adInfo.duration;
            UnionDrawVideoAdImpl.countDownTimer = new FeedCountDownTimer(this, owner.remainingTime);
            UnionDrawVideoAdImpl.countDownTimer.start();
        }
    }

    @Override
    public void onVideoAdComplete(final TTFeedAd ad) {
        AdReporter.reportVideoComplete(owner.adInfo);
        if (owner.videoListener != null) {
            owner.videoListener.onVideoAdComplete();
        }
    }

    @Override
    public void onVideoAdContinuePlay(final TTFeedAd ad) {
        owner.playStartTime = System.currentTimeMillis();
        if (owner.videoListener != null) {
            owner.videoListener.onVideoAdContinuePlay();
        }
        // Resume starts a fresh timer from remainingTime; after 6 ticks of a 15000 ms ad, the new
        // timer runs for 9000 ms.
        if (owner.scene == 1 && owner.adInfo != null && owner.remainingTime > 0) {
            if (UnionDrawVideoAdImpl.countDownTimer != null) {
                UnionDrawVideoAdImpl.countDownTimer.cancel();
                UnionDrawVideoAdImpl.countDownTimer = null;
            }
            UnionDrawVideoAdImpl.countDownTimer = new FeedCountDownTimer(this, owner.remainingTime);
            UnionDrawVideoAdImpl.countDownTimer.start();
        }

    }

    @Override
    public void onVideoAdPaused(final TTFeedAd ad) {
        // playStartTime is zeroed after each pause, so the next reported pause is measured from
        // the following start or resume.
        AdReporter.reportVideoPause(owner.adInfo, System.currentTimeMillis() - owner.playStartTime);
        owner.playStartTime = 0;
        if (owner.videoListener != null) {
            owner.videoListener.onVideoAdPaused();
        }
        // The timer is cancelled but left in the field, and remainingTime keeps the value from its
        // last tick until resume replaces it.
        if (UnionDrawVideoAdImpl.countDownTimer != null) {
            UnionDrawVideoAdImpl.countDownTimer.cancel();
        }
    }

    @Override
    public void onProgressUpdate(final long current, final long duration) {
        if (owner.videoListener != null) {
            owner.videoListener.onProgressUpdate(current, duration);
        }
    }
}
