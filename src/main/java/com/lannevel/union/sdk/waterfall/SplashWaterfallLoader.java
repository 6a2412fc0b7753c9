/*
 * Loads splash ads by walking a server-sent waterfall one entry at a time, with a timeout given at
 * construction. tryNextSdk takes the head entry and writes its sort position, valid time, cpm and
 * an ad count of one onto the shared slot. On the main thread it then sets the network's app id
 * and starts that network's splash loader with this object as callback, so a failing loader can
 * call tryNextSdk for the next entry. loadSdk is a one-shot path that takes the unit id from the
 * ADX manager and passes no callback. onError always returns false, and the remaining callbacks do
 * nothing.
 */
package com.lannevel.union.sdk.waterfall;

import android.os.Handler;
import android.os.Looper;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.loader.GdtLoader;
import com.lannevel.union.sdk.loader.KsLoader;
import com.lannevel.union.sdk.loader.NoahLoader;
import com.lannevel.union.sdk.loader.SspLoader;
import com.lannevel.union.sdk.loader.TtLoader;
import com.lannevel.union.sdk.loader.VvLoader;

import java.util.List;

public final class SplashWaterfallLoader implements WaterfallCallback {
    UnionAdSlot slot;
    UnionSplashAd.UnionSplashAdListener listener;
    /**
     * This is the caller's list itself; tryNextSdk removes its head on each call.
     */
    private List<AdSetting.Data.As.Wf.So> adList;
    boolean autoShow;
    /**
     * Passed to every splash loader except KS, whose call takes no timeout.
     */
    long timeoutMs;
    private Handler handler;
    public SplashWaterfallLoader(UnionAdSlot adSlot, List<AdSetting.Data.As.Wf.So> waterfallList, UnionSplashAd.UnionSplashAdListener adListener, long timeout) {
        this.slot = adSlot;
        this.listener = adListener;
        adList = waterfallList;
        autoShow = true;
        timeoutMs = timeout;
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public void onAdClose() {
    }

    @Override
    public void loadNextSdk(String sdk) {

    }

    @Override
    public void onAdLoaded(Object unionRewardVideoAd) {

    }

    @Override
    public void tryNextSdk(String sdk) {

        if (slot == null || listener == null) {
            return;
        }

        // Returns without telling the listener; an error is reported only from the posted branch,
        // when an unknown id meets an empty list.
        if (adList == null || adList.size() == 0) {
            return;
        }

        BLogger.d("UAD_LOG", "开屏瀑布流串行请求列表长度： " + adList.size());

        //每次取第一个广告进行加载
        final String id = adList.get(0).getId();
        final String si = adList.get(0).getSi();
        BLogger.d("UAD_LOG", "瀑布流开屏广告位 " + slot.getSlotId() + " 用 " + id + " 补余" + " unitId=" + si);
        slot.setAdCount(1);
        // pos is turned into a string, so 2 becomes "2"; every field is copied before the head is
        // removed.
        slot.setWf_sort(adList.get(0).getPos() + "");
        slot.setWf_switch("1");
        slot.setValid_time(adList.get(0).getVt());
        slot.setCpm(adList.get(0).getCpm());
        // For example, entries [gdt, ks] with gdt failing back through tryNextSdk leave [ks], so
        // KS is tried next.
        adList.remove(0);
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        // Each branch first writes the entry's unit id, then picks the app id by id string. An
        // unknown id posts again through tryNextSdk while entries remain, rather than recursing on
        // the stack.
        handler.post(new Runnable() {
            @Override
            public void run() {
                slot.setUnitId(si);
                if ("gdt".equals(id)) {
                    slot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
                    GdtLoader.loadSplash(slot, listener, SplashWaterfallLoader.this, sdk, timeoutMs, autoShow);
                } else if ("tt".equals(id)) {
                    slot.setAppId(AdUnionTool.getAdTool().getAppId("tt"));
                    TtLoader.loadSplash(slot, listener, SplashWaterfallLoader.this, sdk, timeoutMs, autoShow);
                } else if ("vv".equals(id)) {
                    slot.setAppId(AdUnionTool.getAdTool().getAppId("vv"));
                    VvLoader.loadSplash(slot, listener, SplashWaterfallLoader.this, sdk, timeoutMs, autoShow);
                } else if ("ks".equals(id)) {
                    slot.setAppId(AdUnionTool.getAdTool().getAppId("ks"));
                    KsLoader.loadSplash(slot, listener, SplashWaterfallLoader.this, sdk, autoShow);
                } else if ("noah".equals(id)) {
                    slot.setAppId(AdUnionTool.getAdTool().getAppId("noah"));
                    NoahLoader.loadSplash(slot, listener, SplashWaterfallLoader.this, sdk, timeoutMs, autoShow);
                } else if ("ssp".equals(id)) {
                    slot.setAppId(AdUnionTool.getAdTool().getAppId("noah"));
                    SspLoader.loadSplash(slot, listener, SplashWaterfallLoader.this, sdk, timeoutMs, autoShow);
                } else if (!isBackupExhausted()) {
                    tryNextSdk(sdk);
                } else {
                    listener.onError(-1, "unsupported sdk " + id);
                }
            }
        });
    }

    @Override
    public void loadSdk(final String sdk, final String adxid) {
        if (slot == null || listener == null) {
            return;
        }

        BLogger.d("UAD_LOG", "开屏广告位 " + slot.getSlotId() + " 用 " + sdk + " 补余");
        slot.setAdCount(1);
        // Only the GDT branch sets an app id; ks, vv and any other value (which goes to TT) keep
        // the slot's current app id. Every branch passes adxid and a null callback.
        if ("__sdk__gdt".equals(sdk)) {
            slot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "gdt"));
            GdtLoader.loadSplash(slot, listener, null, adxid, timeoutMs, autoShow);
        } else if ("__sdk__ks".equals(sdk)) {
            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "ks"));
            KsLoader.loadSplash(slot, listener, null, adxid, autoShow);
        } else if ("__sdk__vv".equals(sdk)) {
            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "vv"));
            VvLoader.loadSplash(slot, listener, null, adxid, timeoutMs, autoShow);
        } else {
            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "tt"));
            TtLoader.loadSplash(slot, listener, null, adxid, timeoutMs, autoShow);
        }
    }

    @Override
    public void setBackupList(List<String> backupList, UnionRewardVideoAd unionRewardVideoAd) {

    }

    @Override
    public boolean isBackupExhausted() {
        // A missing slot or listener reads as exhausted, so the unknown-id branch reports an error
        // instead of posting again.
        if (slot == null || listener == null) {
            return true;
        }
        if (adList == null || adList.size() == 0) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean onError(int errCode, String msg) {
        // Returns false without reporting anything to the listener.
        return false;
    }
}
