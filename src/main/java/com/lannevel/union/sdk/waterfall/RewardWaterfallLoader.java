/*
 * Loads rewarded-video ads from a fallback list of network names, fetched from the ADX manager by
 * adxid and replaceable later through setBackupList. loadNextSdk and tryNextSdk each take the head
 * name and pass it to loadBackupSdk. loadBackupSdk marks the shared AdRequestHolder as not
 * loading, resolves the slot's app and unit ids for that network, and starts the matching loader
 * on the main thread. The HW, PDD and ADX loaders get this object as their callback; the others
 * get only the holder. onError and isBackupExhausted use what remains in the list to decide
 * whether a failure goes to the holder's listener.
 */
package com.lannevel.union.sdk.waterfall;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.banner.AdRequestHolder;
import com.lannevel.union.sdk.loader.AdxLoader;
import com.lannevel.union.sdk.loader.GdtLoader;
import com.lannevel.union.sdk.loader.HwLoader;
import com.lannevel.union.sdk.loader.KsLoader;
import com.lannevel.union.sdk.loader.OpLoader;
import com.lannevel.union.sdk.loader.PddLoader;
import com.lannevel.union.sdk.loader.SspLoader;
import com.lannevel.union.sdk.loader.TtLoader;
import com.lannevel.union.sdk.loader.VvLoader;

import java.util.List;

public final class RewardWaterfallLoader implements WaterfallCallback {
    AdRequestHolder requestHolder;
    UnionAdSlot slot;
    /**
     * Consumed from the front by loadNextSdk and tryNextSdk; setBackupList refills it in place
     * when it already exists.
     */
    private List<String> backupSdks;
    private Handler handler;
    private int loadCount = 0;
    /**
     * The ad handed in through setBackupList; a priority_ad entry delivers it straight to the
     * listener instead of requesting a new one.
     */
    UnionRewardVideoAd rewardVideoAd;

    public RewardWaterfallLoader(UnionAdSlot adSlot, AdRequestHolder adRequestHolder, String adxid) {
        this.requestHolder = adRequestHolder;
        this.slot = adSlot;
        backupSdks = AdTool.getAdTool().getAdxManager().getBackupSdkList(adxid);
        handler = new Handler(Looper.getMainLooper());
    }

    /**
     * Both callers pass the failed sdk name as adxid. It becomes the holder tag and is forwarded
     * to the HW and PDD loaders.
     */
    private void loadBackupSdk(final String sdk, final String adxid) {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        // tag and loading are set synchronously, before the posted load starts.
        requestHolder.tag = adxid;
        requestHolder.loading = false;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if ("__sdk__ks".equals(sdk)) {
                    slot.setAppId(AdUnionTool.getAdTool().getAppId("ks"));
                    // Each branch asks the ADX manager for this network's unit id with type "rw".
                    // SSP and PDD set no app id, so the slot keeps whatever app id it already had.
                    slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "ks", "rw"));
                    KsLoader.loadRewardVideo(slot, requestHolder);
                } else if ("__sdk__gdt".equals(sdk)) {
                    slot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
                    slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "gdt", "rw"));
                    // Only GDT also takes its slot type from the ADX manager.
                    slot.setSlotType(AdTool.getAdTool().getAdxManager().getSlotType(slot.getSlotId(), "gdt"));
                    GdtLoader.loadRewardVideo(slot, requestHolder);
                } else if ("__sdk__vv".equals(sdk)) {
                    slot.setAppId(AdUnionTool.getAdTool().getAppId("vv"));
                    slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "vv", "rw"));
                    VvLoader.loadRewardVideo(slot, requestHolder);
                } else if ("__sdk__op".equals(sdk)) {
                    slot.setAppId(AdUnionTool.getAdTool().getAppId("op"));
                    slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "op", "rw"));
                    OpLoader.loadRewardVideo(slot, requestHolder);
                } else if ("__sdk__hw".equals(sdk)) {
                    slot.setAppId(AdUnionTool.getAdTool().getAppId("hw"));
                    slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "hw", "rw"));
                    HwLoader.loadRewardVideo(slot, requestHolder.listener, RewardWaterfallLoader.this, adxid, false);
                } else if ("__sdk__ssp".equals(sdk)) {
                    slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "ssp", "rw"));
                    SspLoader.loadRewardVideo(slot, requestHolder);
                } else if ("__sdk__pdd".equals(sdk)) {
                    slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "pdd", "rw"));
                    PddLoader.loadRewardVideo(slot, requestHolder.listener, RewardWaterfallLoader.this, adxid, false);
                } else if ("priority_ad".equalsIgnoreCase(sdk)) {
                    //判断是否能取到优先队列的广告
                    if (rewardVideoAd != null) {
                        Log.d("UAD_LOG", "自售补余直接显示");
                        requestHolder.listener.onLoad(rewardVideoAd);
                    } else {
                        AdxLoader.loadRewardVideo(slot, "adx", requestHolder.listener, RewardWaterfallLoader.this, false);
                    }
                } else {
                    slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "tt", "rw"));
                    TtLoader.loadRewardVideo(slot, requestHolder);
                }
            }
        });
    }

    @Override
    public void onAdClose() {

    }

    @Override
    public void loadNextSdk(String sdk) {
        if (slot == null || requestHolder.listener == null) {
            return;
        }
        if (backupSdks == null || backupSdks.size() == 0) {
            return;
        }
        // Unlike tryNextSdk, this takes the head even when it names the network that just failed.
        final String nextSdk = backupSdks.get(0);
        backupSdks.remove(0);
        loadCount++;
        Log.d("UAD_LOG", "激励视频广告位 " + slot.getSlotId() + " 用 " + nextSdk + " 补余");
        // Each backup request asks for a single ad.
        slot.setAdCount(1);
        loadBackupSdk(nextSdk, sdk);
    }

    @Override
    public void onAdLoaded(Object unionRewardVideoAd) {
        // The argument must be a UnionRewardVideoAd, or the cast throws.
        if (requestHolder != null && requestHolder.listener != null) {
            requestHolder.listener.onLoad((UnionRewardVideoAd) unionRewardVideoAd);
        }
    }

    @Override
    public void tryNextSdk(String sdk) {
        if (slot == null || requestHolder.listener == null) {
            return;
        }
        if (backupSdks == null || backupSdks.size() == 0) {
            return;
        }
        Log.d("UAD_LOG", "config补余列表长度： " + backupSdks.size());

        //每次取第一个广告进行加载
        String nextSdk = backupSdks.get(0);
        backupSdks.remove(0);

        //如果移除的sdk与当前实际失败的sdk一致，再取一次
        if (("__sdk__tt".equalsIgnoreCase(nextSdk) && "tt".equals(sdk) && backupSdks.size() > 0) || ("__sdk__gdt".equalsIgnoreCase(nextSdk) && "gdt".equals(sdk) && backupSdks.size() > 0)) {
            nextSdk = backupSdks.get(0);
            backupSdks.remove(0);
        }

        loadCount++;
        Log.d("UAD_LOG", "激励视频广告位 " + slot.getSlotId() + " 用 " + nextSdk + " 补余");
        slot.setAdCount(1);
        loadBackupSdk(nextSdk, sdk);
    }

    @Override
    public void loadSdk(String sdk, String adxid) {

    }

    @Override
    public void setBackupList(List<String> backupList, UnionRewardVideoAd unionRewardVideoAd) {
        // The first call adopts backupList itself. Later calls clear and refill the existing list
        // rather than replace it, so the same list object keeps being consumed.
        if (this.backupSdks == null) {
            this.backupSdks = backupList;
        } else {
            this.backupSdks.clear();
            this.backupSdks.addAll(backupList);
        }
        //过滤运行时不支持的sdk
        List<String> notSupportSdkList = AdTool.getAdTool().getAdxManager().getNotSupportSdkList();
        if (notSupportSdkList != null && notSupportSdkList.size() > 0) {
            if (backupSdks != null && backupSdks.size() > 0) {
                // removeAll drops every occurrence of each unsupported name.
                backupSdks.removeAll(notSupportSdkList);
                Log.d("UAD_LOG", "自售补余列表长度： " + backupSdks.size());
            }
        }
        // This is stored even when null, in which case a later priority_ad entry goes to the ADX
        // loader.
        this.rewardVideoAd = unionRewardVideoAd;
    }

    @Override
    public boolean isBackupExhausted() {
        if (slot == null || requestHolder.listener == null) {
            return true;
        }
        if (backupSdks == null || backupSdks.size() == 0) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean onError(int errCode, String msg) {
        // True means the failure is final and, when a listener exists, has been passed to it;
        // false means backups remain and nothing is reported.
        if (slot == null || requestHolder.listener == null) {
            if(requestHolder.listener != null){
                requestHolder.listener.onError(errCode, msg);
            }
            return true;
        }
        if (backupSdks == null || backupSdks.size() == 0) {
            if (requestHolder.listener != null) {
                requestHolder.listener.onError(errCode, msg);
            }
            return true;
        } else {
            return false;
        }
    }
}
