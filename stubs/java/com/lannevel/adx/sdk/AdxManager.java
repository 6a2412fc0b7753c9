package com.lannevel.adx.sdk;

import com.lannevel.adx.sdk.entity.AdSetting;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the ADX SDK's config: it answers from what the app's config put in through the
 * setters. Lists are handed out as copies, since the loaders remove from them.
 */
public final class AdxManager {
    private final Map<String, String> adUnitIds = new HashMap<>();
    private final Map<String, String> slotTypes = new HashMap<>();
    private final Map<String, List<String>> backupSdkLists = new HashMap<>();
    private final Map<String, List<AdSetting.Data.As.Wf.So>> waterfallLists = new HashMap<>();
    private final List<String> notSupportSdkList = new ArrayList<>();

    public void setAdUnitId(String slotId, String sdk, String adUnitId) {
        adUnitIds.put(slotId + "/" + sdk, adUnitId);
    }

    public void setAdUnitId(String slotId, String sdk, String type, String adUnitId) {
        adUnitIds.put(slotId + "/" + sdk + "/" + type, adUnitId);
    }

    public String getAdUnitId(String slotId, String sdk) {
        return adUnitIds.get(slotId + "/" + sdk);
    }

    public String getAdUnitId(String slotId, String sdk, String type) {
        return adUnitIds.get(slotId + "/" + sdk + "/" + type);
    }

    public void setSlotType(String slotId, String sdk, String slotType) {
        slotTypes.put(slotId + "/" + sdk, slotType);
    }

    public String getSlotType(String slotId, String sdk) {
        return slotTypes.get(slotId + "/" + sdk);
    }

    public void setBackupSdkList(String adxid, List<String> sdks) {
        backupSdkLists.put(adxid, new ArrayList<>(sdks));
    }

    public List<String> getBackupSdkList(String adxid) {
        return copy(backupSdkLists.get(adxid));
    }

    public void setNotSupportSdkList(List<String> sdks) {
        notSupportSdkList.clear();
        notSupportSdkList.addAll(sdks);
    }

    public List<String> getNotSupportSdkList() {
        return copy(notSupportSdkList);
    }

    public void setWaterfallList(String slotId, List<AdSetting.Data.As.Wf.So> entries) {
        waterfallLists.put(slotId, new ArrayList<>(entries));
    }

    public List<AdSetting.Data.As.Wf.So> getWaterfallList(String slotId) {
        return copy(waterfallLists.get(slotId));
    }

    private static <T> List<T> copy(List<T> list) {
        return list == null ? null : new ArrayList<>(list);
    }
}
