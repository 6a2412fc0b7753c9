/*
 * Routes ks draw, splash and reward requests to AdLoad under the network name "ks".
 */
package com.lannevel.union.sdk.loader;

import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.banner.AdRequestHolder;
import com.lannevel.union.sdk.waterfall.WaterfallCallback;

/**
 * Loads ks ads through the one way of {@link AdLoad}.
 */
public final class KsLoader {
    /**
     * Each ks draw ad is wrapped with the slot's scene; failures try the next waterfall entry
     * before the listener hears of them.
     */
    public static void loadDrawVideo(UnionAdSlot slot, WaterfallCallback callback, UnionDrawVideoAd.UnionDrawVideoAdListener listener, String sdk, boolean autoShow) {
        AdLoad.draw("ks", slot, callback, listener, sdk);
    }

    public static void loadSplash(UnionAdSlot slot, UnionSplashAd.UnionSplashAdListener listener, WaterfallCallback callback, String sdk, boolean autoShow) {
        // This method takes no timeout, so AdLoad receives 0 for ks splash loads.
        AdLoad.splash("ks", slot, listener, callback, sdk, 0);
    }

    public static void loadRewardVideo(UnionAdSlot slot, AdRequestHolder holder) {
        // Failures go straight to the holder's listener, without a waterfall.
        AdLoad.reward("ks", slot, holder);
    }
}
