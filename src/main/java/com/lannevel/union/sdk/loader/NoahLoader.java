package com.lannevel.union.sdk.loader;

import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.waterfall.WaterfallCallback;

/**
 * Loads noah ads through the one way of {@link AdLoad}.
 */
public final class NoahLoader {
    public static void loadSplash(UnionAdSlot slot, UnionSplashAd.UnionSplashAdListener listener, WaterfallCallback callback, String sdk, long timeoutMs, boolean autoShow) {
        AdLoad.splash("noah", slot, listener, callback, sdk, timeoutMs);
    }
}
