package com.lannevel.union.sdk.loader;

import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.waterfall.WaterfallCallback;

/**
 * Loads adx ads through the one way of {@link AdLoad}.
 */
public final class AdxLoader {
    public static void loadRewardVideo(UnionAdSlot slot, String sdk, UnionRewardVideoAd.UnionRewardVideoAdListener listener, WaterfallCallback callback, boolean autoShow) {
        AdLoad.reward(sdk, slot, callback);
    }
}
