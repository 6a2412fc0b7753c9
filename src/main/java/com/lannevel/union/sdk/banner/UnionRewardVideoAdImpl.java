package com.lannevel.union.sdk.banner;

import com.lannevel.union.sdk.UnionRewardVideoAd;

/**
 * A loaded reward-video ad: the network's ad and its facts.
 */
public final class UnionRewardVideoAdImpl implements UnionRewardVideoAd {
    public final Object ad;
    public final AdInfo adInfo;

    public UnionRewardVideoAdImpl(Object ad, AdInfo adInfo) {
        this.ad = ad;
        this.adInfo = adInfo;
    }
}
