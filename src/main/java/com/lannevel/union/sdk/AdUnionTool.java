package com.lannevel.union.sdk;

import android.app.Application;
import android.content.Context;

import com.lannevel.adx.sdk.AdTool;
import com.lannevel.union.sdk.utils.UnionActivityUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Entry point of the union SDK: the app calls {@link #init} once with its context and the app id
 * of each ad network ("gdt", "tt", "ks", "vv", "op", "hw", "noah", ...).
 */
public final class AdUnionTool {
    private static final AdUnionTool adTool = new AdUnionTool();
    private Context context;
    private final Map<String, String> appIds = new HashMap<>();

    public static AdUnionTool getAdTool() {
        return adTool;
    }

    public static void init(Context context, Map<String, String> appIds) {
        adTool.context = context.getApplicationContext();
        adTool.appIds.clear();
        adTool.appIds.putAll(appIds);
        AdTool.init(adTool.context);
        UnionActivityUtils.getInstance().register((Application) adTool.context);
    }

    public Context getContext() {
        return context;
    }

    public String getAppId(String network) {
        return appIds.get(network);
    }
}
