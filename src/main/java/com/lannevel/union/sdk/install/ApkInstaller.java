/*
 * Starts the system installer for an APK file path, logging the ad's source first;
 * AdUnionTool.init must have run, since its stored context starts the activity.
 */
package com.lannevel.union.sdk.install;

import android.content.Intent;
import android.net.Uri;

import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.AdUnionTool;
import com.lannevel.union.sdk.banner.AdInfo;

import java.io.File;

/**
 * Hands a downloaded APK to the system's package installer.
 */
public final class ApkInstaller {
    public static void install(String apkPath, AdInfo adInfo) {
        BLogger.d("UAD_LOG", "安装 " + adInfo.source + " 广告的下载 " + apkPath);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
        // Needed because the activity is started from an application context, not from an
        // activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AdUnionTool.getAdTool().getContext().startActivity(intent);
    }
}
