/*
 * Has no methods; a loaded ad reaches the app only through its listener.
 */
package com.lannevel.union.sdk;

/**
 * A loaded reward-video ad.
 */
public interface UnionRewardVideoAd {
    interface UnionRewardVideoAdListener {
        void onLoad(UnionRewardVideoAd ad);

        void onError(int code, String msg);
    }
}
