/*
 * Routes tt draw, splash and reward requests to AdLoad under the network name "tt".
 */
package com.lannevel.union.sdk.loader;

import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.banner.AdRequestHolder;
import com.lannevel.union.sdk.waterfall.WaterfallCallback;

/**
 * Loads tt ads through the one way of {@link AdLoad}.
 */
public final class TtLoader {
    public static void loadDrawVideo(UnionAdSlot slot, WaterfallCallback callback, UnionDrawVideoAd.UnionDrawVideoAdListener listener, String sdk, boolean autoShow) {
        // tt draw ads are wrapped without the slot's scene, unlike gdt and ks ads; failures move
        // the waterfall on first.
        AdLoad.draw("tt", slot, callback, listener, sdk);
    }

    public static void loadSplash(UnionAdSlot slot, UnionSplashAd.UnionSplashAdListener listener, WaterfallCallback callback, String sdk, long timeoutMs, boolean autoShow) {
        // The timeout is passed to AdNetwork unchanged.
        AdLoad.splash("tt", slot, listener, callback, sdk, timeoutMs);
    }

    public static void loadRewardVideo(UnionAdSlot slot, AdRequestHolder holder) {
        // Reward failures reach the holder's listener directly, with no waterfall fallback.
        AdLoad.reward("tt", slot, holder);
    }
}
