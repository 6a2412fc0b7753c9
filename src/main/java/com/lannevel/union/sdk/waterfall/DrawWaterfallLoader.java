/*
 * Loads draw-video ads by walking a server-sent waterfall one entry at a time. tryNextSdk takes
 * the head entry and copies its sort position, valid time and cpm onto the shared slot. It then
 * hands the slot, on the main thread, to the GDT, TT or KS loader, passing this object as the
 * callback so that loader can ask for the next entry. loadSdk is a one-shot path: it resolves the
 * unit id from the ADX manager and passes no callback, so it never continues the waterfall.
 * isBackupExhausted reports whether any entry is left, and the other callback methods do nothing
 * here.
 */
package com.lannevel.union.sdk.waterfall;

import android.os.Handler;
import android.os.Looper;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.entity.AdSetting;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.loader.GdtLoader;
import com.lannevel.union.sdk.loader.KsLoader;
import com.lannevel.union.sdk.loader.TtLoader;

import java.util.List;

public final class DrawWaterfallLoader implements WaterfallCallback {
    UnionAdSlot slot;
    UnionDrawVideoAd.UnionDrawVideoAdListener listener;
    /**
     * This is the caller's list itself, not a copy; tryNextSdk removes entries from it, so the
     * caller sees it shrink.
     */
    private List<AdSetting.Data.As.Wf.So> adList;
    boolean autoShow;
    private Handler handler;
    public DrawWaterfallLoader(UnionAdSlot adSlot, List<AdSetting.Data.As.Wf.So> waterfallList, UnionDrawVideoAd.UnionDrawVideoAdListener adListener) {
        this.slot = adSlot;
        this.listener = adListener;
        adList = waterfallList;
        autoShow = true;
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

        // With no slot, no listener or no entries left, this returns without informing the
        // listener; only the posted branch below reports an error.
        if (slot == null || listener == null) {
            return;
        }

        if (adList == null || adList.size() == 0) {
            return;
        }

        BLogger.d("UAD_LOG", "draw瀑布流串行请求列表长度： " + adList.size());

        //每次取第一个广告进行加载
        final String id = adList.get(0).getId();
        final String si = adList.get(0).getSi();
        BLogger.d("UAD_LOG", "瀑布流draw广告位 " + si + " 用 " + id + " 补余");
        // All slot fields are written before the post, while the head entry is still in the list;
        // pos is turned into a string, so 3 becomes "3".
        slot.setWf_sort(adList.get(0).getPos() + "");
        slot.setWf_switch("1");
        slot.setValid_time(adList.get(0).getVt());
        slot.setCpm(adList.get(0).getCpm());
        // The head is removed before loading, so a failing loader that calls tryNextSdk again gets
        // the following entry; for example [gdt, tt] leaves [tt].
        adList.remove(0);
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper());
        }
        // The network load runs on the main looper. Skipping an unknown id posts again through
        // tryNextSdk rather than growing the call stack.
        handler.post(new Runnable() {
            @Override
            public void run() {
                slot.setUnitId(si);
                // Ids other than gdt, tt and ks make no request: the waterfall moves on, and the
                // listener hears when no entry is left.
                if ("gdt".equals(id)) {
                    GdtLoader.loadDrawVideo(slot, DrawWaterfallLoader.this, listener, sdk, autoShow);
                } else if ("tt".equals(id)) {
                    TtLoader.loadDrawVideo(slot, DrawWaterfallLoader.this, listener, sdk, autoShow);
                } else if ("ks".equals(id)) {
                    // KS receives an empty string in place of sdk.
                    KsLoader.loadDrawVideo(slot, DrawWaterfallLoader.this, listener, "", autoShow);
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

        BLogger.d("UAD_LOG", "draw广告位 " + slot.getSlotId() + " 用 " + sdk + " 补余");
        // Any value other than __sdk__gdt and __sdk__ks, null included, falls through to TT. Only
        // the TT branch receives adxid, and only GDT sets an app id.
        if ("__sdk__gdt".equals(sdk)) {
            slot.setAppId(AdUnionTool.getAdTool().getAppId("gdt"));
            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "gdt"));
            GdtLoader.loadDrawVideo(slot, null, listener, "", true);
        } else if ("__sdk__ks".equals(sdk)) {
            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "ks"));
            KsLoader.loadDrawVideo(slot, null, listener, "", true);
        } else {
            slot.setUnitId(AdTool.getAdTool().getAdxManager().getAdUnitId(slot.getSlotId(), "tt"));
            TtLoader.loadDrawVideo(slot, null, listener, adxid, true);
        }
    }

    @Override
    public void setBackupList(List<String> backupList, UnionRewardVideoAd unionRewardVideoAd) {

    }

    @Override
    public boolean isBackupExhausted() {
        // A missing slot or listener counts as exhausted, so the unsupported-id branch reports an
        // error instead of posting again.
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
        // Always returns false and forwards nothing to the listener.
        return false;
    }
}
