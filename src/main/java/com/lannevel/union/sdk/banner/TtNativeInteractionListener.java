/*
 * Handles clicks and exposure for the self-rendered tt draw ad in the default layout. A creative
 * click is reported and then forwarded with type 0. An exposure is forwarded with a null view,
 * reported as show and exposure, and preloads the next draw ad for the same slot. Plain ad clicks
 * do nothing.
 */
package com.lannevel.union.sdk.banner;

import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.lannevel.union.sdk.manager.UnionAdManager;
import com.lannevel.union.sdk.report.AdReporter;

final class TtNativeInteractionListener implements TTNativeAd.AdInteractionListener {
    final UnionDrawVideoAdImpl owner;

    TtNativeInteractionListener(UnionDrawVideoAdImpl owner) {
        this.owner = owner;
    }

    @Override
    public void onAdClicked(View view, TTNativeAd ad) {
    }

    @Override
    public void onAdCreativeClick(View view, TTNativeAd ad) {
        AdReporter.reportClick(owner.adInfo);
        if (owner.interactionListener != null) {
            owner.interactionListener.onAdClick(view, 0);
        }
    }

    @Override
    public void onAdShow(TTNativeAd ad) {
        if (owner.interactionListener != null) {
            owner.interactionListener.onAdShow(null, 0);
        }
        AdReporter.reportShow(owner.adInfo);
        AdReporter.reportExposure(owner.adInfo);
        UnionAdManager.getInstance().preloadDrawAdWf(owner.adSlot);
    }
}
