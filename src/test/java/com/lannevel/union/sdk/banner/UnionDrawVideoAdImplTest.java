/*
 * Robolectric tests for the draw video ad across tt feed and express, gdt, ks and ADX ads. Each
 * test places a network ad and loads it through that network's loader with load(), which registers
 * one AppListener under all three listener roles. The test then fires the network ad's own
 * listeners and checks view texts, the AppListener call log, tracker events and the main-looper
 * timers. idle and idleFor move the looper clock to run animations and countdowns.
 */
package com.lannevel.union.sdk.banner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.kwad.sdk.api.KsDrawAd;
import com.lannevel.adx.sdk.LiquidDrawVideoAd;
import com.lannevel.adx.sdk.tracker.AdTracker;
import com.lannevel.union.sdk.R;
import com.lannevel.union.sdk.SdkTestBase;
import com.lannevel.union.sdk.UnionAdSlot;
import com.lannevel.union.sdk.UnionDrawVideoAd;
import com.lannevel.union.sdk.loader.GdtLoader;
import com.lannevel.union.sdk.loader.KsLoader;
import com.lannevel.union.sdk.loader.TtLoader;
import com.lannevel.union.sdk.manager.UnionAdManager;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import standin.AdNetwork;

public class UnionDrawVideoAdImplTest extends SdkTestBase {
    /**
     * Shared by every load in a test; each render success replaces its view, so text() and view()
     * always read the latest loaded ad.
     */
    private final AppListener appListener = new AppListener();

    /** Loads the ad through its network's loader, as a waterfall step would, and sets the app's listeners. */
    private UnionDrawVideoAd load(String network, int scene, Object ad) {
        // The second argument is the scene, which picks the layout: the tests read different view
        // ids for scenes 0, 1, 2 and 3.
        UnionAdSlot slot = new UnionAdSlot("draw-ad", scene);
        slot.setUnitId(network + "-unit");
        // Cpm "5" and wf_sort "2" are what getCpm and getWfSort return in adFactsFollowTheAdInfo.
        slot.setCpm("5");
        slot.setWf_sort("2");
        // Placed under network plus "-unit", the same unit id the slot carries, so the loader's
        // request finds this ad.
        AdNetwork.place(network, network + "-unit", ad);
        if ("gdt".equals(network)) {
            GdtLoader.loadDrawVideo(slot, null, recorder, "", true);
        } else if ("ks".equals(network)) {
            KsLoader.loadDrawVideo(slot, null, recorder, "", true);
        } else {
            TtLoader.loadDrawVideo(slot, null, recorder, "", true);
        }
        // The recorder keeps every load of the test, so the ad just loaded is the last one.
        UnionDrawVideoAd drawAd = (UnionDrawVideoAd) recorder.loaded.get(recorder.loaded.size() - 1);
        drawAd.setVideoListener(appListener);
        drawAd.setCustomItemClickListener(appListener);
        drawAd.setInteractionListener(appListener);
        // By the time the listeners are set, onRenderSuccess has already handed over the same view
        // that getDrawView returns.
        assertSame(appListener.view, drawAd.getDrawView());
        return drawAd;
    }

    private String text(int id) {
        return ((TextView) appListener.view.findViewById(id)).getText().toString();
    }

    private View view(int id) {
        return appListener.view.findViewById(id);
    }

    /**
     * Unlike idle, advances the clock by ms, so countdowns and delayed steps due within that time
     * run and later ones wait.
     */
    private static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Interaction type 3 gives the landing action label and type 4 the download label; the 15 is
     * the video length in seconds, so a countdown shows "14s" after 1000 ms.
     */
    private TTDrawFeedAd ttAd(int interactionType) {
        return new TTDrawFeedAd(app, "Tt title", "Tt desc", "查看详情", interactionType, 15);
    }

    private NativeUnifiedADData gdtAd() {
        // 10000 is the video length in ms, giving getVideoDuration 10.0 and a countdown starting
        // at "10s".
        return new NativeUnifiedADData("Gdt title", null, "Gdt app", true, 2, 10000);
    }

    @Test
    public void ttAdsReportTheirViewForEachScene() {
        load("tt", 0, ttAd(3));
        assertEquals("Tt title", text(R.id.user_nick_name));
        assertTrue(text(R.id.tv_desc).startsWith("Tt desc"));
        // In scene 0 the action label gets " >" appended to the network's text.
        assertEquals("查看详情 >", text(R.id.btn_video_ad_action));

        load("tt", 1, ttAd(3));
        assertEquals("Tt title", text(R.id.ad_title));
        assertEquals(app.getString(R.string.ad_draw_reward_desc), text(R.id.tv_ad_desc));
        assertEquals(app.getString(R.string.feed_ad_action_landing), text(R.id.ad_action));
        // The time view is visible for this type 3 ad in scene 1 and gone for the type 4 ad in
        // scene 2.
        assertEquals(View.VISIBLE, view(R.id.ad_video_time).getVisibility());

        load("tt", 2, ttAd(4));
        assertEquals("Tt title", text(R.id.tv_ad_desc));
        assertEquals(app.getString(R.string.feed_ad_action_download), text(R.id.ad_action));
        assertEquals(View.GONE, view(R.id.ad_video_time).getVisibility());

        load("tt", 0, new TTNativeExpressAd(app, "Express title", 3));
        assertEquals("Express title", ((TextView) appListener.view).getText().toString());
        assertEquals(Arrays.asList("render", "render", "render", "render"), appListener.calls);
    }

    @Test
    public void gdtKsAndAdxAdsReportTheirView() {
        load("gdt", 0, gdtAd());
        // Scene 0 shows the detail card with the gdt app name and the download label; scene 1
        // hides the card.
        assertEquals(View.VISIBLE, view(R.id.rl_ad_detail_card).getVisibility());
        assertEquals("Gdt app", text(R.id.tv_app_name));
        assertEquals(app.getString(R.string.feed_ad_action_download), text(R.id.tv_video_ad_action));

        load("gdt", 1, gdtAd());
        assertEquals("Gdt title", text(R.id.ad_title));
        assertEquals(View.GONE, view(R.id.rl_ad_detail_card).getVisibility());

        load("ks", 1, new KsDrawAd("Ks title"));
        assertEquals("Ks title", ((TextView) appListener.view).getText().toString());

        LiquidDrawVideoAd liquidAd = new LiquidDrawVideoAd(app, "adx-1", "Adx title", 12.5);
        // Built directly from an ADX ad rather than through a loader, so only the interaction
        // listener is set and render must be called by hand.
        UnionDrawVideoAd adxAd = new UnionDrawVideoAdImpl(liquidAd, new AdInfo(), new UnionAdSlot("draw-ad", 0));
        adxAd.setInteractionListener(appListener);
        assertSame(appListener.view, adxAd.getDrawView());
        assertEquals("Adx title", ((TextView) appListener.view).getText().toString());
        adxAd.render();
        idle();
        assertTrue(liquidAd.playing);
        assertEquals("adx-1", adxAd.getId());
        assertEquals(12.5, adxAd.getVideoDuration(), 0);
        // A render failure raised on the ADX ad's own listener reaches the app as "fail".
        liquidAd.interactionListener.onRenderFail(null, "no view", 3);
        assertEquals("fail", appListener.calls.get(appListener.calls.size() - 1));
    }

    @Test
    public void renderRunsTheDetailAnimationThenShowsTheCardWhichClosesAway() {
        UnionDrawVideoAd ad = load("tt", 0, ttAd(3));
        activity.setContentView(appListener.view);
        ad.render();
        assertEquals(View.GONE, view(R.id.rl_ad_detail_card).getVisibility());

        idle(); // Robolectric runs the animations to their end, moving the clock on.
        assertEquals(View.VISIBLE, view(R.id.btn_video_ad_action).getVisibility());
        assertTrue(view(R.id.btn_video_ad_action).isSelected());
        assertEquals(View.VISIBLE, view(R.id.rl_ad_detail_card).getVisibility());
        assertEquals(0, view(R.id.rl_ad_detail_card).getTranslationX(), 0);
        assertEquals(-1000, view(R.id.ll_ad_detail).getTranslationX(), 0);

        view(R.id.iv_close).performClick();
        idle();
        assertEquals(-1000, view(R.id.rl_ad_detail_card).getTranslationX(), 0);
        assertEquals(0, view(R.id.ll_ad_detail).getTranslationX(), 0);
    }

    @Test
    public void releaseDuringTheCardAnimationsStopsThemQuietly() {
        UnionDrawVideoAd ad = load("tt", 0, ttAd(3));
        activity.setContentView(appListener.view);
        ad.render();
        ad.release();
        idleFor(6000);
        assertEquals(View.GONE, view(R.id.btn_video_ad_action).getVisibility());

        ad = load("tt", 0, ttAd(3));
        activity.setContentView(appListener.view);
        ad.render();
        idle();
        view(R.id.iv_close).performClick();
        // Release during the close animation leaves ll_ad_detail at -1000, where the shown card
        // put it, instead of letting it slide back to 0.
        ad.release();
        idle();
        assertEquals(-1000, view(R.id.ll_ad_detail).getTranslationX(), 0);
    }

    @Test
    public void sceneThreeSlidesTheInfoInAfterTheShow() {
        TTDrawFeedAd ttAd = ttAd(3);
        load("tt", 3, ttAd);
        activity.setContentView(appListener.view);
        assertEquals(View.GONE, view(R.id.adInfoContainer).getVisibility());

        ttAd.interactionListener.onAdShow(ttAd);
        idleFor(3600);
        assertEquals(View.VISIBLE, view(R.id.adInfoContainer).getVisibility());
    }

    @Test
    public void networkEventsReachTheAppAndTheReportsAndAShowPreloadsTheNextAd() {
        config.setWaterfallList("draw-ad", entries(entry("tt", "next-unit", 1, 0, "4")));
        AdNetwork.place("tt", "next-unit", ttAd(3));
        TTDrawFeedAd ttAd = ttAd(3);
        load("tt", 0, ttAd);
        // Cleared so the load's own request does not count and only the preload request remains.
        AdNetwork.requests.clear();

        ttAd.interactionListener.onAdShow(ttAd);
        view(R.id.btn_video_ad_action).performClick();
        ttAd.videoAdListener.onVideoAdStartPlay(ttAd);
        ttAd.videoAdListener.onVideoAdPaused(ttAd);
        ttAd.videoAdListener.onVideoAdComplete(ttAd);
        ttAd.videoAdListener.onVideoError(1, 2);
        idle();

        // A click on the action button reaches the app as "click", and onVideoError(1, 2) as
        // "error1/2".
        assertEquals(Arrays.asList("render", "show", "click", "start", "pause", "complete", "error1/2"), appListener.calls);
        // A show gives both a show and an exposure event; play start and resume give none.
        assertEquals(Arrays.asList("show:tt", "exposure:tt", "click:tt", "video_pause:tt", "video_complete:tt", "error:tt"), events());
        assertEquals(Arrays.asList("tt/null/next-unit"), AdNetwork.requests);
        assertEquals(1, UnionAdManager.getInstance().getPreloadedDrawAds("draw-ad").size());
    }

    @Test
    public void ksAndExpressEventsReachTheAppAndTheReports() {
        // An empty waterfall list for "draw-ad".
        config.setWaterfallList("draw-ad", entries());
        KsDrawAd ksAd = new KsDrawAd("Ks title");
        load("ks", 1, ksAd);
        appListener.view.performClick();
        ksAd.interactionListener.onAdShow();
        ksAd.interactionListener.onVideoPlayStart();
        ksAd.interactionListener.onVideoPlayPause();
        ksAd.interactionListener.onVideoPlayResume();
        ksAd.interactionListener.onVideoPlayEnd();
        ksAd.interactionListener.onVideoPlayError();
        TTNativeExpressAd expressAd = new TTNativeExpressAd(app, "Express title", 3);
        load("tt", 0, expressAd);
        appListener.view.performClick();
        expressAd.interactionListener.onAdShow(appListener.view, 3);
        expressAd.videoAdListener.onVideoAdStartPlay();
        expressAd.videoAdListener.onVideoAdPaused();
        expressAd.videoAdListener.onVideoAdComplete();
        expressAd.videoAdListener.onVideoError(7, 8);
        idle();

        // A ks play error reaches the app as 403/403, while the express error passes its own codes
        // 7/8; only ks reports a resume as "continue".
        assertEquals(Arrays.asList("render", "click", "show", "start", "pause", "continue", "complete", "error403/403",
                "render", "click", "show", "start", "pause", "complete", "error7/8"), appListener.calls);
        assertEquals(Arrays.asList("click:ks", "show:ks", "exposure:ks", "video_pause:ks", "video_complete:ks", "error:ks",
                "click:tt", "show:tt", "exposure:tt", "video_pause:tt", "video_complete:tt", "error:tt"), events());
    }

    @Test
    public void gdtVideoCountsDownAndPausesInSceneOne() {
        NativeUnifiedADData gdtAd = gdtAd();
        load("gdt", 1, gdtAd);

        gdtAd.mediaListener.onVideoStart();
        idle();
        assertEquals("10s", text(R.id.ad_video_time));
        idleFor(1000);
        assertEquals("9s", text(R.id.ad_video_time));
        gdtAd.mediaListener.onVideoPause();
        idleFor(3000);
        assertEquals("9s", text(R.id.ad_video_time));
        gdtAd.mediaListener.onVideoResume();
        idle();
        assertEquals("8s", text(R.id.ad_video_time));
        gdtAd.mediaListener.onVideoError(new AdError(5, "bad"));
        // The gdt error passes its code 5 as both error and extra code.
        assertEquals(Arrays.asList("render", "start", "pause", "continue", "error5/5"), appListener.calls);
        // Start and resume give no tracker event; pause and error do.
        assertEquals(Arrays.asList("video_pause:gdt", "error:gdt"), events());
    }

    @Test
    public void ttFeedVideoCountsDownAgainAfterAPauseInSceneOne() {
        TTDrawFeedAd ttAd = ttAd(3);
        load("tt", 1, ttAd);

        ttAd.videoAdListener.onVideoAdStartPlay(ttAd);
        idleFor(1000);
        assertEquals("14s", text(R.id.ad_video_time));
        ttAd.videoAdListener.onVideoAdPaused(ttAd);
        idleFor(3000);
        assertEquals("14s", text(R.id.ad_video_time));
        ttAd.videoAdListener.onVideoAdContinuePlay(ttAd);
        idle();
        assertEquals("13s", text(R.id.ad_video_time));
    }

    @Test
    public void aPauseAfterAResumeReportsOnlyThePlaySinceTheResume() {
        TTDrawFeedAd feedAd = ttAd(3);
        load("tt", 2, feedAd);
        feedAd.videoAdListener.onVideoAdStartPlay(feedAd);
        feedAd.videoAdListener.onVideoAdPaused(feedAd);
        feedAd.videoAdListener.onVideoAdContinuePlay(feedAd);
        feedAd.videoAdListener.onVideoAdPaused(feedAd);
        TTDrawFeedAd selfRenderAd = ttAd(3);
        load("tt", 0, selfRenderAd);
        selfRenderAd.videoAdListener.onVideoAdStartPlay(selfRenderAd);
        selfRenderAd.videoAdListener.onVideoAdPaused(selfRenderAd);
        selfRenderAd.videoAdListener.onVideoAdContinuePlay(selfRenderAd);
        selfRenderAd.videoAdListener.onVideoAdPaused(selfRenderAd);
        TTNativeExpressAd expressAd = new TTNativeExpressAd(app, "Express title", 3);
        load("tt", 0, expressAd);
        expressAd.videoAdListener.onVideoAdStartPlay();
        expressAd.videoAdListener.onVideoAdPaused();
        expressAd.videoAdListener.onVideoAdContinuePlay();
        expressAd.videoAdListener.onVideoAdPaused();
        KsDrawAd ksAd = new KsDrawAd("Ks title");
        load("ks", 0, ksAd);
        ksAd.interactionListener.onVideoPlayStart();
        ksAd.interactionListener.onVideoPlayPause();
        ksAd.interactionListener.onVideoPlayResume();
        ksAd.interactionListener.onVideoPlayPause();
        NativeUnifiedADData gdtAd = gdtAd();
        load("gdt", 0, gdtAd);
        gdtAd.mediaListener.onVideoStart();
        gdtAd.mediaListener.onVideoPause();
        gdtAd.mediaListener.onVideoResume();
        gdtAd.mediaListener.onVideoPause();

        assertEquals(Arrays.asList("video_pause:tt", "video_pause:tt", "video_pause:tt", "video_pause:tt", "video_pause:tt",
                "video_pause:tt", "video_pause:ks", "video_pause:ks", "video_pause:gdt", "video_pause:gdt"), events());
        // Each reported played_ms must stay below 60000 for a run that took no looper time.
        for (Map<String, Object> event : AdTracker.events) {
            assertTrue((Long) event.get("played_ms") < 60000);
        }
    }

    @Test
    public void gdtDownloadAdShowsItsAppStatus() {
        NativeUnifiedADData gdtAd = gdtAd();
        load("gdt", 1, gdtAd);
        int[] statuses = {0, 1, 4, 8, 16, 2};
        String[] texts = {app.getString(R.string.feed_ad_action_download), app.getString(R.string.draw_ad_action_open),
                "下载30%", "安装", "下载失败，重新下载", app.getString(R.string.feed_ad_action_landing)};
        // Status 4 puts this progress of 30 into its label.
        gdtAd.progress = 30;
        for (int i = 0; i < statuses.length; i++) {
            gdtAd.appStatus = statuses[i];
            gdtAd.eventListener.onADStatusChanged();
            assertEquals(texts[i], text(R.id.ad_action));
            assertEquals(texts[i], text(R.id.tv_video_ad_action));
        }
    }

    @Test
    public void finishedDownloadIsReportedAndInstalled() {
        TTNativeExpressAd expressAd = new TTNativeExpressAd(app, "Express title", 4);
        load("tt", 0, expressAd);

        expressAd.downloadListener.onDownloadActive(100, 10, "app.apk", "App");
        expressAd.downloadListener.onDownloadActive(100, 50, "app.apk", "App");
        expressAd.downloadListener.onDownloadFinished(100, "/data/app.apk", "App");

        assertEquals(Arrays.asList("download_start:tt", "download_finish:tt"), events());
        Intent install = shadowOf(app).getNextStartedActivity();
        // The install intent carries the finished path as a file URI with the APK MIME type.
        assertEquals("file:///data/app.apk", install.getData().toString());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void titleClickOfADownloadAdAsksBeforeDownloading() {
        load("tt", 1, ttAd(4));

        view(R.id.layoutTitle).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();

        assertEquals(Arrays.asList("render", "title4", "click", "download"), appListener.calls);
        assertEquals(Arrays.asList("click:tt"), events());
    }

    @Test
    public void adFactsFollowTheAdInfo() throws InterruptedException {
        UnionDrawVideoAd ad = load("gdt", 0, gdtAd());
        assertEquals("Gdt title", ad.getTitle());
        assertEquals("5", ad.getCpm());
        assertEquals("2", ad.getWfSort());
        assertEquals(10.0, ad.getVideoDuration(), 0);
        assertEquals("gdt", ad.getSource());
        assertEquals("gdt", ad.source());
        assertEquals("0", ad.getCacheTime());
        assertTrue(ad.isValid());

        ad.getAdInfo().validTime = 1;
        Thread.sleep(5);
        assertFalse(ad.isValid());
    }

    /** The app's listeners of a draw ad, recording each call. */
    static class AppListener implements UnionDrawVideoAd.InteractionListener, UnionDrawVideoAd.VideoListener,
            UnionDrawVideoAd.CustomItemClickListener {
        final List<String> calls = new ArrayList<>();
        View view;

        @Override
        public void onRenderSuccess(View view, float width, float height) {
            this.view = view;
            calls.add("render");
        }

        @Override
        public void onRenderFail(View view, String msg, int code) {
            calls.add("fail");
        }

        @Override
        public void onAdShow(View view, int type) {
            calls.add("show");
        }

        @Override
        public void onAdClick(View view, int type) {
            calls.add("click");
        }

        @Override
        public void onVideoLoad() {
            calls.add("load");
        }

        @Override
        public void onVideoError(int errorCode, int extraCode) {
            calls.add("error" + errorCode + "/" + extraCode);
        }

        @Override
        public void onVideoAdStartPlay() {
            calls.add("start");
        }

        @Override
        public void onVideoAdComplete() {
            calls.add("complete");
        }

        @Override
        public void onVideoAdContinuePlay() {
            calls.add("continue");
        }

        @Override
        public void onVideoAdPaused() {
            calls.add("pause");
        }

        @Override
        public void onProgressUpdate(long current, long duration) {
            calls.add("progress");
        }

        @Override
        public void onCancel() {
            calls.add("cancel");
        }

        @Override
        public void onDownload() {
            calls.add("download");
        }

        @Override
        public void onTitleClick(int type) {
            calls.add("title" + type);
        }
    }
}
