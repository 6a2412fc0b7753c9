package com.lannevel.union.sdk.banner;

import com.lannevel.union.sdk.UnionRewardVideoAd;

/**
 * One reward-video request of the app: its listener, and the state the backup chain keeps.
 */
public final class AdRequestHolder {
    public String tag;
    public boolean loading;
    public UnionRewardVideoAd.UnionRewardVideoAdListener listener;
}
