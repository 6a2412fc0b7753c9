package com.lannevel.adx.sdk;

import android.content.Context;

/**
 * Stand-in for the ADX SDK's entry point (the maker's own SDK, not served): it keeps the app's
 * context and the one ADX config.
 */
public final class AdTool {
    private static final AdTool adTool = new AdTool();
    private final AdxManager adxManager = new AdxManager();
    private Context context;

    public static AdTool getAdTool() {
        return adTool;
    }

    public static void init(Context context) {
        adTool.context = context.getApplicationContext();
    }

    public AdxManager getAdxManager() {
        return adxManager;
    }

    public Context getContext() {
        return context;
    }
}
