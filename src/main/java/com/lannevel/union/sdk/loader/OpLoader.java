package com.lannevel.union.sdk.loader;

import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.banner.AdRequestHolder;

/**
 * Loads op ads through the one way of {@link AdLoad}.
 */
public final class OpLoader {
    public static void loadRewardVideo(UnionAdSlot slot, AdRequestHolder holder) {
        AdLoad.reward("op", slot, holder);
    }
}
