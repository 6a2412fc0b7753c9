/*
 * Routes gdt draw, splash and reward requests to AdLoad under the network name "gdt".
 */
package com.lannevel.union.sdk.loader;

import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.banner.AdRequestHolder;
import com.lannevel.union.sdk.waterfall.WaterfallCallback;

/**
 * Loads gdt ads through the one way of {@link AdLoad}.
 */
public final class GdtLoader {
    /**
     * A failure moves the waterfall on through sdk while it has entries left; otherwise the
     * listener gets the error.
     */
    public static void loadDrawVideo(UnionAdSlot slot, WaterfallCallback callback, UnionDrawVideoAd.UnionDrawVideoAdListener listener, String sdk, boolean autoShow) {
        AdLoad.draw("gdt", slot, callback, listener, sdk);
    }

    public static void loadSplash(UnionAdSlot slot, UnionSplashAd.UnionSplashAdListener listener, WaterfallCallback callback, String sdk, long timeoutMs, boolean autoShow) {
        AdLoad.splash("gdt", slot, listener, callback, sdk, timeoutMs);
    }

    /**
     * Reward loads here report only through the holder's listener, with no waterfall fallback.
     */
    public static void loadRewardVideo(UnionAdSlot slot, AdRequestHolder holder) {
        AdLoad.reward("gdt", slot, holder);
    }
}
