/*
 * Holds one ad request on its way to a network. slotId and scene are fixed by the app's
 * constructor call. The unit id, app id, ad count and waterfall values are set before AdLoad reads
 * them. AdLoad passes appId, unitId and adCount to AdNetwork.load, and copies slotId, cpm, wf_sort
 * and valid_time into each loaded ad's AdInfo.
 */
package com.lannevel.union.sdk;

/**
 * An ad request: the app gives the slot id and the scene; the loaders fill in the rest.
 */
public final class UnionAdSlot {
    private final String slotId;
    private final int scene;
    private String unitId;
    private String appId;
    /**
     * Defaults to one ad; AdLoad raises any value below 1 to 1, so 0 or -3 still asks for one ad.
     */
    private int adCount = 1;
    private String slotType;
    private String wf_sort;
    private String wf_switch;
    private long valid_time;
    private String cpm;

    public UnionAdSlot(String slotId, int scene) {
        this.slotId = slotId;
        this.scene = scene;
    }

    public String getSlotId() {
        return slotId;
    }

    public int getScene() {
        return scene;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public int getAdCount() {
        return adCount;
    }

    public void setAdCount(int adCount) {
        this.adCount = adCount;
    }

    public String getSlotType() {
        return slotType;
    }

    public void setSlotType(String slotType) {
        this.slotType = slotType;
    }

    public String getWf_sort() {
        return wf_sort;
    }

    public void setWf_sort(String wf_sort) {
        this.wf_sort = wf_sort;
    }

    public void setWf_switch(String wf_switch) {
        this.wf_switch = wf_switch;
    }

    public long getValid_time() {
        return valid_time;
    }

    public void setValid_time(long valid_time) {
        this.valid_time = valid_time;
    }

    public String getCpm() {
        return cpm;
    }

    public void setCpm(String cpm) {
        this.cpm = cpm;
    }
}
