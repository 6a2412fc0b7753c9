package com.lannevel.union.sdk.banner;

/**
 * The facts of one loaded ad, filled by the loader from the network's ad and the slot.
 */
public final class AdInfo {
    public String id;
    public String title;
    public String source;
    public String positionId;
    public String cpm;
    public String wfSort;
    /** How long the ad stays valid, in ms; 0 means the default. */
    public long validTime;
    /** Video duration in ms. */
    public double duration;
    public int proType;
    public String appName;
    public String iconUrl;
    public String downloadPath;
}
