/*
 * Builds one map per ad event and hands it to AdTracker.track. The ad events share the keys that
 * event builds from an AdInfo, and the pause event adds the time played. Load errors have no
 * AdInfo yet, so they build their map from the slot id and network.
 */
package com.lannevel.union.sdk.report;

import com.lannevel.adx.sdk.tracker.AdTracker;
import com.lannevel.union.sdk.banner.AdInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * Turns each ad event into one event for the ADX SDK's tracker.
 */
public final class AdReporter {
    public static void reportClick(AdInfo adInfo) {
        AdTracker.track(event("click", adInfo));
    }

    public static void reportShow(AdInfo adInfo) {
        AdTracker.track(event("show", adInfo));
    }

    public static void reportExposure(AdInfo adInfo) {
        AdTracker.track(event("exposure", adInfo));
    }

    public static void reportVideoComplete(AdInfo adInfo) {
        AdTracker.track(event("video_complete", adInfo));
    }

    public static void reportDownloadStart(AdInfo adInfo) {
        AdTracker.track(event("download_start", adInfo));
    }

    public static void reportDownloadFinish(AdInfo adInfo) {
        AdTracker.track(event("download_finish", adInfo));
    }

    public static void reportVideoPause(AdInfo adInfo, long playedMs) {
        // played_ms is added after the shared keys, so it goes out in the same event as the ad's
        // id, source and cpm.
        Map<String, Object> event = event("video_pause", adInfo);
        event.put("played_ms", playedMs);
        AdTracker.track(event);
    }

    public static void reportError(String positionId, String network, int code, String msg) {
        // Uses the same "positionId" and "source" keys as the ad events, so errors and shows of
        // one slot line up by key.
        Map<String, Object> event = new HashMap<>();
        event.put("event", "error");
        event.put("positionId", positionId);
        event.put("source", network);
        event.put("code", code);
        event.put("msg", msg);
        AdTracker.track(event);
    }

    private static Map<String, Object> event(String name, AdInfo adInfo) {
        Map<String, Object> event = new HashMap<>();
        event.put("event", name);
        event.put("id", adInfo.id);
        event.put("source", adInfo.source);
        event.put("positionId", adInfo.positionId);
        event.put("cpm", adInfo.cpm);
        event.put("wfSort", adInfo.wfSort);
        return event;
    }
}
