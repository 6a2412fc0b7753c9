/*
 * Forwards the tt template ad's click, show and render results to the app's InteractionListener
 * unchanged, and adds reporting. A click is reported after it is forwarded. A show is reported as
 * both show and exposure and triggers a preload of the next draw ad for the same slot. Render
 * outcomes reach the app only through this listener, after render() is called in
 * setInteractionListener.
 */
package com.lannevel.union.sdk.banner;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.lannevel.union.sdk.manager.UnionAdManager;
import com.lannevel.union.sdk.report.AdReporter;

final class TtExpressInteractionListener implements TTNativeExpressAd.ExpressAdInteractionListener {
    final UnionDrawVideoAdImpl owner;

    TtExpressInteractionListener(UnionDrawVideoAdImpl owner) {
        this.owner = owner;
    }

    @Override
    public void onAdClicked(View view, int type) {
        if (owner.interactionListener != null) {
            owner.interactionListener.onAdClick(view, type);
        }
        AdReporter.reportClick(owner.adInfo);
    }

    @Override
    public void onAdShow(View view, int type) {
        if (owner.interactionListener != null) {
            owner.interactionListener.onAdShow(view, type);
        }
        AdReporter.reportShow(owner.adInfo);
        AdReporter.reportExposure(owner.adInfo);
        UnionAdManager.getInstance().preloadDrawAdWf(owner.adSlot);
    }

    @Override
    public void onRenderFail(View view, String msg, int code) {
        if (owner.interactionListener != null) {
            owner.interactionListener.onRenderFail(view, msg, code);
        }
    }

    @Override
    public void onRenderSuccess(View view, float width, float height) {
        if (owner.interactionListener != null) {
            owner.interactionListener.onRenderSuccess(view, width, height);
        }
    }
}
