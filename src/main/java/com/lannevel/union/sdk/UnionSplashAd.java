/*
 * Has no methods; a loaded splash ad reaches the app through its listener.
 */
package com.lannevel.union.sdk;

/**
 * A loaded splash ad.
 */
public interface UnionSplashAd {
    interface UnionSplashAdListener {
        void onLoad(UnionSplashAd ad);

        void onError(int code, String msg);
    }
}
