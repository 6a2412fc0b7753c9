/*
 * Receives click and exposure callbacks for the self-rendered tt draw ad built for scenes 1 to 3.
 * A creative click is reported and forwarded with type 0. An exposure is forwarded with a null
 * view, reported as show and exposure, and triggers a preload of the next draw ad for the same
 * slot. In scene 3 it also schedules the hidden info panel to slide in.
 */
package com.lannevel.union.sdk.banner;

import android.view.View;
import android.widget.RelativeLayout;

import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.lannevel.union.sdk.manager.UnionAdManager;
import com.lannevel.union.sdk.report.AdReporter;

final class FeedInteractionListener implements TTNativeAd.AdInteractionListener {
    final UnionDrawVideoAdImpl owner;

    FeedInteractionListener(UnionDrawVideoAdImpl owner) {
        this.owner = owner;
    }

    @Override
    public void onAdClicked(View view, TTNativeAd ad) {
    }

    @Override
    public void onAdCreativeClick(final View view, final TTNativeAd ad) {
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
        RelativeLayout adInfoLayout = owner.ttViewHolder == null ? null : owner.ttViewHolder.adInfoContainer;
        if (adInfoLayout != null) {
            try {
                if (owner.scene == 3) {
                    // The 3000 ms delay here plus SlideInRunnable's own 500 ms means the panel
                    // appears about 3.5 s after exposure.
                    adInfoLayout.postDelayed(new SlideInRunnable(owner, adInfoLayout), 3 * 1000);
                }
            } catch (Exception e) {

            }
        }
    }
}
