package com.lannevel.union.sdk.banner;

import com.lannevel.union.sdk.UnionSplashAd;

/**
 * A loaded splash ad: the network's ad and its facts.
 */
public final class UnionSplashAdImpl implements UnionSplashAd {
    public final Object ad;
    public final AdInfo adInfo;

    public UnionSplashAdImpl(Object ad, AdInfo adInfo) {
        this.ad = ad;
        this.adInfo = adInfo;
    }
}
