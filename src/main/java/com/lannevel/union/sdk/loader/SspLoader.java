/*
 * Routes ssp splash and reward requests to AdLoad under the network name "ssp".
 */
package com.lannevel.union.sdk.loader;

import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.banner.AdRequestHolder;
import com.lannevel.union.sdk.waterfall.WaterfallCallback;

/**
 * Loads ssp ads through the one way of {@link AdLoad}.
 */
public final class SspLoader {
    public static void loadSplash(UnionAdSlot slot, UnionSplashAd.UnionSplashAdListener listener, WaterfallCallback callback, String sdk, long timeoutMs, boolean autoShow) {
        // The timeout is passed through unchanged; a failure tries the next waterfall entry before
        // the listener hears of it.
        AdLoad.splash("ssp", slot, listener, callback, sdk, timeoutMs);
    }

    public static void loadRewardVideo(UnionAdSlot slot, AdRequestHolder holder) {
        // Reward failures reach the holder's listener directly.
        AdLoad.reward("ssp", slot, holder);
    }
}
