/*
 * Gives every network loader one load path. Each request creates one subclass, and start asks
 * AdNetwork for the slot's ads; AdNetwork answers through onLoad or onError. On success each raw
 * network ad is wrapped with an AdInfo that adInfo builds from the ad and the slot. On failure
 * onError reports to AdReporter and then calls the subclass's onFail, which either moves the
 * WaterfallCallback on or tells the app's listener. The static draw, splash and reward methods
 * build these subclasses, one per ad kind and result target.
 */
package com.lannevel.union.sdk.loader;

import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kwad.sdk.api.KsDrawAd;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.UnionSplashAd;
import com.lannevel.union.sdk.UnionRewardVideoAd;
import com.lannevel.union.sdk.banner.AdInfo;
import com.lannevel.union.sdk.banner.AdRequestHolder;
import com.lannevel.union.sdk.banner.UnionDrawVideoAdImpl;
import com.lannevel.union.sdk.banner.UnionRewardVideoAdImpl;
import com.lannevel.union.sdk.banner.UnionSplashAdImpl;
import com.lannevel.union.sdk.report.AdReporter;
import com.lannevel.union.sdk.waterfall.WaterfallCallback;
import com.qq.e.ads.nativ.NativeUnifiedADData;

import java.util.ArrayList;
import java.util.List;

import standin.AdNetwork;

/**
 * The one way every network loader works: it asks the network for the slot's ads, gives each an
 * AdInfo from the network's ad and the slot, and hands the ads or the error on. A failure is
 * reported first.
 */
abstract class AdLoad implements AdNetwork.LoadListener {
    final String network;
    final UnionAdSlot slot;

    AdLoad(String network, UnionAdSlot slot) {
        this.network = network;
        this.slot = slot;
    }

    final void start(long timeoutMs) {
        // adCount is clamped to at least 1, so a slot with 0 still requests one ad; timeoutMs goes
        // to AdNetwork unchanged, and draw and reward pass 0.
        AdNetwork.load(network, slot.getAppId(), slot.getUnitId(), Math.max(1, slot.getAdCount()), timeoutMs, this);
    }

    @Override
    public final void onError(int code, String msg) {
        // Reporting comes before onFail, so the failure reaches the tracker whether the waterfall
        // moves on or the listener is told.
        AdReporter.reportError(slot.getSlotId(), network, code, msg);
        onFail(code, msg);
    }

    abstract void onFail(int code, String msg);

    final AdInfo adInfo(Object ad) {
        AdInfo adInfo = new AdInfo();
        adInfo.source = network;
        adInfo.positionId = slot.getSlotId();
        adInfo.cpm = slot.getCpm();
        adInfo.wfSort = slot.getWf_sort();
        adInfo.validTime = slot.getValid_time();
        // Only title, duration and appName depend on the network ad; id, proType, iconUrl and
        // downloadPath stay unset here.
        if (ad instanceof TTDrawFeedAd) {
            adInfo.title = ((TTDrawFeedAd) ad).getTitle();
            // Multiplied by 1000 to keep AdInfo.duration in ms, so 15 becomes 15000.0; the gdt
            // value in the next branch is stored as returned.
            adInfo.duration = ((TTDrawFeedAd) ad).getVideoDuration() * 1000;
        } else if (ad instanceof NativeUnifiedADData) {
            NativeUnifiedADData adData = (NativeUnifiedADData) ad;
            adInfo.title = adData.getTitle();
            adInfo.duration = adData.getVideoDuration();
            // appName stays null when the gdt ad has no app info, which makes the download dialog
            // fall back to the title.
            if (adData.getAppMiitInfo() != null) {
                adInfo.appName = adData.getAppMiitInfo().getAppName();
            }
        }
        return adInfo;
    }

    /** With a waterfall that has entries left, a failure moves it on; returns whether it did. */
    static boolean tryNext(WaterfallCallback callback, String sdk) {
        // A null callback means the load is not part of a waterfall, and an exhausted callback has
        // nothing left; both leave the failure to the caller's listener.
        if (callback != null && !callback.isBackupExhausted()) {
            callback.tryNextSdk(sdk);
            return true;
        }
        return false;
    }

    static void draw(String network, final UnionAdSlot slot, final WaterfallCallback callback,
                     final UnionDrawVideoAd.UnionDrawVideoAdListener listener, final String sdk) {
        new AdLoad(network, slot) {
            @Override
            public void onLoad(List<Object> ads) {
                List<UnionDrawVideoAd> drawAds = new ArrayList<>();
                // Each ad is wrapped by its runtime type; the gdt and ks wrappers also take the
                // slot's scene, and any type not matched earlier is cast to TTDrawFeedAd.
                for (Object ad : ads) {
                    if (ad instanceof NativeUnifiedADData) {
                        drawAds.add(new UnionDrawVideoAdImpl((NativeUnifiedADData) ad, adInfo(ad), slot.getScene(), slot));
                    } else if (ad instanceof KsDrawAd) {
                        drawAds.add(new UnionDrawVideoAdImpl((KsDrawAd) ad, adInfo(ad), slot.getScene(), slot));
                    } else if (ad instanceof TTNativeExpressAd) {
                        drawAds.add(new UnionDrawVideoAdImpl((TTNativeExpressAd) ad, adInfo(ad), slot));
                    } else {
                        drawAds.add(new UnionDrawVideoAdImpl((TTDrawFeedAd) ad, adInfo(ad), slot));
                    }
                }
                listener.onLoad(drawAds);
            }

            @Override
            void onFail(int code, String msg) {
                if (!tryNext(callback, sdk)) {
                    listener.onError(code, msg);
                }
            }
        }.start(0);
    }

    static void splash(String network, UnionAdSlot slot, final UnionSplashAd.UnionSplashAdListener listener,
                       final WaterfallCallback callback, final String sdk, long timeoutMs) {
        new AdLoad(network, slot) {
            @Override
            public void onLoad(List<Object> ads) {
                // Only the first returned ad is used; any further ads are dropped.
                listener.onLoad(new UnionSplashAdImpl(ads.get(0), adInfo(ads.get(0))));
            }

            @Override
            void onFail(int code, String msg) {
                if (!tryNext(callback, sdk)) {
                    listener.onError(code, msg);
                }
            }
        }.start(timeoutMs);
    }

    /**
     * Has no waterfall: after being reported, a failure goes straight to the holder's listener,
     * and the holder's tag and loading are not touched here.
     */
    static void reward(String network, UnionAdSlot slot, final AdRequestHolder holder) {
        new AdLoad(network, slot) {
            @Override
            public void onLoad(List<Object> ads) {
                holder.listener.onLoad(new UnionRewardVideoAdImpl(ads.get(0), adInfo(ads.get(0))));
            }

            @Override
            void onFail(int code, String msg) {
                holder.listener.onError(code, msg);
            }
        }.start(0);
    }

    static void reward(final String network, UnionAdSlot slot, final WaterfallCallback callback) {
        new AdLoad(network, slot) {
            @Override
            public void onLoad(List<Object> ads) {
                callback.onAdLoaded(new UnionRewardVideoAdImpl(ads.get(0), adInfo(ads.get(0))));
            }

            @Override
            void onFail(int code, String msg) {
                // The callback decides: when onError returns false the waterfall moves past this
                // loader's network, and no app listener is called from here.
                if (!callback.onError(code, msg)) {
                    callback.tryNextSdk(network);
                }
            }
        }.start(0);
    }
}
