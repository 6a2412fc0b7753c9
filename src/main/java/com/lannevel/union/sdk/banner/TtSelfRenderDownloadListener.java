/*
 * Tracks app downloads for the self-rendered tt draw ad in the default layout; it is registered
 * only when the ad's interaction type is 4. Flags make the start report and the finish handling
 * happen once per listener instance, so repeated progress callbacks report a single start.
 * Finishing stores the file path on adInfo and starts installation. Failures are only logged and
 * leave both flags set.
 */
package com.lannevel.union.sdk.banner;

import android.util.Log;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.lannevel.union.sdk.install.ApkInstaller;
import com.lannevel.union.sdk.report.AdReporter;

final class TtSelfRenderDownloadListener implements TTAppDownloadListener {
    final UnionDrawVideoAdImpl owner;

    private boolean activeLogged; //避免重复上报下载开始
    private boolean finishLogged; //避免重复处理下载完成

    TtSelfRenderDownloadListener(UnionDrawVideoAdImpl owner) {
        this.owner = owner;
    }

    @Override
    public void onIdle() {
    }

    @Override
    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
        if (!activeLogged) {
            activeLogged = true;
            Log.d("UAD_LOG", "头条Draw视频流广告(自渲染)下载开始");
            AdReporter.reportDownloadStart(owner.adInfo);
        }
    }

    @Override
    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
    }

    @Override
    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
        Log.d("UAD_LOG", "头条Draw视频流广告(自渲染)下载出错");
    }

    @Override
    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
        if (!finishLogged) {
            finishLogged = true;
            Log.d("UAD_LOG", "头条Draw视频流广告(自渲染)下载完成");
            AdReporter.reportDownloadFinish(owner.adInfo);
            // The finish report goes out even without adInfo; only the path and the install depend
            // on it.
            if (owner.adInfo != null) {
                owner.adInfo.downloadPath = fileName;
                String apkPath = owner.adInfo.downloadPath;
                Log.d("UAD_LOG", "准备安装头条Draw视频流广告(自渲染) " + apkPath);
                ApkInstaller.install(apkPath, owner.adInfo);
            }
        }
    }

    @Override
    public void onInstalled(String fileName, String appName) {
    }
}
