/*
 * Passes the tt template ad's video events to the app's VideoListener and reports errors, pauses
 * and completion. Start and resume stamp playStartTime. A pause reports the milliseconds since
 * that stamp and then zeroes it, so resuming at time 10000 and pausing at 14500 reports 4500. No
 * countdown timer is driven here.
 */
package com.lannevel.union.sdk.banner;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.lannevel.union.sdk.report.AdReporter;

final class TtExpressVideoListener implements TTNativeExpressAd.ExpressVideoAdListener {
    final UnionDrawVideoAdImpl owner;

    TtExpressVideoListener(UnionDrawVideoAdImpl owner) {
        this.owner = owner;
    }

    @Override
    public void onVideoLoad() {
        if (owner.videoListener != null) {
            owner.videoListener.onVideoLoad();
        }
    }

    @Override
    public void onVideoError(int errorCode, int extraCode) {
        if (owner.videoListener != null) {
            owner.videoListener.onVideoError(errorCode, extraCode);
        }
        // positionId is read from adInfo directly, so adInfo must be set. The detail is formatted
        // as "errorCode:extraCode", for example "-1:3".
        AdReporter.reportError(owner.adInfo.positionId, "tt", 60009, errorCode + ":" + extraCode);
    }

    @Override
    public void onVideoAdStartPlay() {
        owner.playStartTime = System.currentTimeMillis();
        if (owner.videoListener != null) {
            owner.videoListener.onVideoAdStartPlay();
        }
    }

    @Override
    public void onVideoAdPaused() {
        AdReporter.reportVideoPause(owner.adInfo, System.currentTimeMillis() - owner.playStartTime);
        owner.playStartTime = 0;
        if (owner.videoListener != null) {
            owner.videoListener.onVideoAdPaused();
        }
    }

    @Override
    public void onVideoAdContinuePlay() {
        owner.playStartTime = System.currentTimeMillis();
        if (owner.videoListener != null) {
            owner.videoListener.onVideoAdContinuePlay();
        }
    }

    @Override
    public void onProgressUpdate(long current, long duration) {
        if (owner.videoListener != null) {
            owner.videoListener.onProgressUpdate(current, duration);
        }
    }

    @Override
    public void onVideoAdComplete() {
        AdReporter.reportVideoComplete(owner.adInfo);
        if (owner.videoListener != null) {
            owner.videoListener.onVideoAdComplete();
        }
    }

    @Override
    public void onClickRetry() {

    }
}
