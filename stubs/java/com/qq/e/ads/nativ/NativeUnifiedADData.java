package com.qq.e.ads.nativ;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.qq.e.ads.cfg.VideoOption;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the gdt ad network's native ad (an ad service, not served). It keeps the listeners
 * it is given; a click on a view bound for clicks reaches onADClicked.
 */
public class NativeUnifiedADData {
    /** The app facts of a download ad. */
    public static class AppMiitInfo {
        private final String appName;

        AppMiitInfo(String appName) {
            this.appName = appName;
        }

        public String getAppName() {
            return appName;
        }
    }

    private final String title;
    private final String iconUrl;
    private final AppMiitInfo appMiitInfo;
    private final boolean appAd;
    private final int adPatternType;
    private final int videoDuration;
    public int appStatus;
    public int progress;
    public NativeADEventListener eventListener;
    public NativeADMediaListener mediaListener;
    public VideoOption videoOption;
    public boolean resumed;
    public boolean destroyed;

    public NativeUnifiedADData(String title, String iconUrl, String appName, boolean appAd, int adPatternType, int videoDuration) {
        this.title = title;
        this.iconUrl = iconUrl;
        this.appMiitInfo = appName == null ? null : new AppMiitInfo(appName);
        this.appAd = appAd;
        this.adPatternType = adPatternType;
        this.videoDuration = videoDuration;
    }

    public String getTitle() {
        return title;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public AppMiitInfo getAppMiitInfo() {
        return appMiitInfo;
    }

    public boolean isAppAd() {
        return appAd;
    }

    public int getAdPatternType() {
        return adPatternType;
    }

    public int getVideoDuration() {
        return videoDuration;
    }

    public int getAppStatus() {
        return appStatus;
    }

    public int getProgress() {
        return progress;
    }

    /**
     * This stub ignores the context, container and logo params and never calls onADExposed, while
     * the real SDK puts its logo in the container and reports exposure when the ad shows.
     */
    public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams logoParams, List<View> clickViews, List<View> customClickViews) {
        List<View> views = new ArrayList<>(clickViews);
        views.addAll(customClickViews);
        for (View view : views) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    eventListener.onADClicked();
                }
            });
        }
    }

    /**
     * The media view is ignored and no video callback fires here.
     */
    public void bindMediaView(MediaView mediaView, VideoOption option, NativeADMediaListener listener) {
        videoOption = option;
        mediaListener = listener;
    }

    public void setNativeAdEventListener(NativeADEventListener listener) {
        eventListener = listener;
    }

    public void resume() {
        resumed = true;
    }

    public void destroy() {
        destroyed = true;
    }
}
