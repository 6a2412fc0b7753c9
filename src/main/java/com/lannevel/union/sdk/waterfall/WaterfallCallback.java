package com.lannevel.union.sdk.waterfall;

import com.lannevel.union.sdk.UnionRewardVideoAd;

import java.util.List;

/**
 * What a loader calls back on its waterfall: the next entry after a failure, a loaded ad, or an
 * error.
 */
public interface WaterfallCallback {
    void onAdClose();

    void loadNextSdk(String sdk);

    void onAdLoaded(Object unionRewardVideoAd);

    void tryNextSdk(String sdk);

    void loadSdk(String sdk, String adxid);

    void setBackupList(List<String> backupList, UnionRewardVideoAd unionRewardVideoAd);

    boolean isBackupExhausted();

    boolean onError(int errCode, String msg);
}
