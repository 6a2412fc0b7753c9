package com.lannevel.adx.sdk.tracker;

import com.lannevel.adx.sdk.tracker.report.util.BLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the ADX SDK's event tracker: it keeps each event it is handed and logs it.
 */
public final class AdTracker {
    public static final List<Map<String, Object>> events = new ArrayList<>();

    public static void track(Map<String, Object> event) {
        events.add(event);
        BLogger.d("ADX_TRACK", event.toString());
    }
}
