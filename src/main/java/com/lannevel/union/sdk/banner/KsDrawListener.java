/*
 * Adapts the Kuaishou draw ad's interaction and playback callbacks to the owner's
 * InteractionListener, VideoListener and reporting. Clicks and shows are forwarded with a null
 * view and type 0, and a show also preloads the next draw ad for the slot. In scene 1, playback
 * start builds a KsCountDownTimer from adInfo.duration and resume builds a KsResumeCountDownTimer
 * from remainingTime. Both are stored in the class-wide static countDownTimer, which pause
 * cancels. playStartTime marks the start of each play segment so that pause can report the
 * segment's length.
 */
package com.lannevel.union.sdk.banner;

import com.kwad.sdk.api.KsDrawAd;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.manager.UnionAdManager;
import com.lannevel.union.sdk.report.AdReporter;

final class KsDrawListener implements KsDrawAd.AdInteractionListener {
    final UnionDrawVideoAdImpl owner;

    KsDrawListener(UnionDrawVideoAdImpl owner) {
        this.owner = owner;
    }

    @Override
    public void onAdClicked() {
        if (owner.interactionListener != null) {
            // The Kuaishou click callback has no view or type arguments, so null and 0 are passed
            // on.
            owner.interactionListener.onAdClick(null, 0);
        }
        AdReporter.reportClick(owner.adInfo);
    }

    @Override
    public void onAdShow() {
        if (owner.interactionListener != null) {
            owner.interactionListener.onAdShow(null, 0);
        }
        AdReporter.reportShow(owner.adInfo);
        AdReporter.reportExposure(owner.adInfo);
        UnionAdManager.getInstance().preloadDrawAdWf(owner.adSlot);
    }

    @Override
    public void onVideoPlayEnd() {
        AdReporter.reportVideoComplete(owner.adInfo);
        if (owner.videoListener != null) {
            owner.videoListener.onVideoAdComplete();
        }
    }

    @Override
    public void onVideoPlayError() {
        if (owner.videoListener != null) {
            // The SDK error callback carries no codes, so the fixed 403 is sent as both the error
            // and the extra code and as the report detail.
            owner.videoListener.onVideoError(403, 403);
        }
        AdReporter.reportError(owner.adInfo.positionId, "ks", 60009, "403:403");
    }

    @Override
    public void onVideoPlayPause() {
        BLogger.d("UAD_LOG", "onVideoPlayPause");
        AdReporter.reportVideoPause(owner.adInfo, System.currentTimeMillis() - owner.playStartTime);
        owner.playStartTime = 0;
        if (owner.videoListener != null) {
            owner.videoListener.onVideoAdPaused();
        }
        // Although it is reached through the instance, this is the static timer shared with every
        // other ad object.
        if (owner.countDownTimer != null) {
            owner.countDownTimer.cancel();
        }
    }

    @Override
    public void onVideoPlayResume() {
        BLogger.d("UAD_LOG", "onVideoPlayResume");
        owner.playStartTime = System.currentTimeMillis();
        if (owner.videoListener != null) {
            owner.videoListener.onVideoAdContinuePlay();
        }
        // Resume needs time left; once remainingTime is 0 or less, no timer starts and the label
        // keeps its last text.
        if (owner.scene == 1 && owner.adInfo != null && owner.remainingTime > 0) {
            if (owner.countDownTimer != null) {
                owner.countDownTimer.cancel();
                owner.countDownTimer = null;
            }
            owner.countDownTimer = new KsResumeCountDownTimer(this, owner.remainingTime);
            owner.countDownTimer.start();
        }
    }

    @Override
    public void onVideoPlayStart() {
        owner.playStartTime = System.currentTimeMillis();
        if (owner.videoListener != null) {
            owner.videoListener.onVideoAdStartPlay();
        }
        BLogger.d("UAD_LOG", "onVideoPlayStart");
        if (owner.scene == 1 && owner.adInfo != null && owner.adInfo.duration > 0) {
            // The previous timer is cancelled before the field is reassigned; otherwise it would
            // keep ticking with no reference left to stop it.
            if (owner.countDownTimer != null) {
                owner.countDownTimer.cancel();
                owner.countDownTimer = null;
            }
            // duration is cast to long and used in milliseconds, so 12000 gives a 12-second
            // countdown.
            owner.remainingTime = (long) owner.adInfo.duration;
            owner.countDownTimer = new KsCountDownTimer(this, owner.remainingTime);
            owner.countDownTimer.start();
        }
    }
}
