package com.lannevel.union.sdk.manager;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.waterfall.DrawWaterfallLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Preloads draw-video ads: a slot's draw waterfall from the ADX config is run, and what loads is
 * kept for the slot id until the app takes it.
 */
public final class UnionAdManager {
    private static final UnionAdManager instance = new UnionAdManager();
    private final Map<String, List<UnionDrawVideoAd>> preloadedDrawAds = new HashMap<>();

    public static UnionAdManager getInstance() {
        return instance;
    }

    public void preloadDrawAdWf(final UnionAdSlot slot) {
        new DrawWaterfallLoader(slot, AdTool.getAdTool().getAdxManager().getWaterfallList(slot.getSlotId()),
                new UnionDrawVideoAd.UnionDrawVideoAdListener() {
                    @Override
                    public void onLoad(List<UnionDrawVideoAd> ads) {
                        if (!preloadedDrawAds.containsKey(slot.getSlotId())) {
                            preloadedDrawAds.put(slot.getSlotId(), new ArrayList<UnionDrawVideoAd>());
                        }
                        preloadedDrawAds.get(slot.getSlotId()).addAll(ads);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        BLogger.d("UAD_LOG", "draw预加载失败 " + slot.getSlotId() + " " + code + ":" + msg);
                    }
                }).tryNextSdk("");
    }

    /** The draw ads preloaded for the slot id, handed out once; null when none loaded. */
    public List<UnionDrawVideoAd> getPreloadedDrawAds(String slotId) {
        return preloadedDrawAds.remove(slotId);
    }
}
