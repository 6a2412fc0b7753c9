package com.lannevel.union.sdk.loader;

import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.waterfall.WaterfallCallback;

/**
 * Loads hw ads through the one way of {@link AdLoad}.
 */
public final class HwLoader {
    public static void loadRewardVideo(UnionAdSlot slot, UnionRewardVideoAd.UnionRewardVideoAdListener listener, WaterfallCallback callback, String adxid, boolean autoShow) {
        AdLoad.reward("hw", slot, callback);
    }
}
