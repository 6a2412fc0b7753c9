/*
 * Routes vv splash and reward requests to AdLoad under the network name "vv".
 */
package com.lannevel.union.sdk.loader;

import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.banner.AdRequestHolder;
import com.lannevel.union.sdk.waterfall.WaterfallCallback;

/**
 * Loads vv ads through the one way of {@link AdLoad}.
 */
public final class VvLoader {
    public static void loadSplash(UnionAdSlot slot, UnionSplashAd.UnionSplashAdListener listener, WaterfallCallback callback, String sdk, long timeoutMs, boolean autoShow) {
        // The timeout is passed unchanged; a failure moves the waterfall on before the listener is
        // told.
        AdLoad.splash("vv", slot, listener, callback, sdk, timeoutMs);
    }

    public static void loadRewardVideo(UnionAdSlot slot, AdRequestHolder holder) {
        // Reward failures go to the holder's listener directly.
        AdLoad.reward("vv", slot, holder);
    }
}
