/*
 * Declares what the app can do with one loaded draw-video ad and the callbacks it gets back. Load
 * results arrive through UnionDrawVideoAdListener, rendering and clicks through
 * InteractionListener, playback through VideoListener, and the custom buttons through
 * CustomItemClickListener. The ad's facts sit in an AdInfo that can be read or replaced.
 */
package com.lannevel.union.sdk;

import android.view.View;

import com.lannevel.union.sdk.banner.AdInfo;

import java.util.List;

/**
 * A loaded draw-video ad: the app sets its listeners, which build and report the ad's view.
 */
public interface UnionDrawVideoAd {
    void destroy();

    AdInfo getAdInfo();

    String getCacheTime();

    String getCpm();

    View getDrawView();

    String getId();

    int getProType();

    String getSource();

    String getTitle();

    double getVideoDuration();

    String getWfSort();

    boolean isValid();

    void release();

    void render();

    void resume();

    void setAdInfo(AdInfo adInfo);

    void setCustomItemClickListener(CustomItemClickListener customItemClickListener);

    void setInteractionListener(InteractionListener listener);

    void setVideoListener(VideoListener videoListener);

    String source();

    interface InteractionListener {
        void onAdClick(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    interface VideoListener {
        void onVideoLoad();

        void onVideoError(int errorCode, int extraCode);

        void onVideoAdStartPlay();

        void onVideoAdComplete();

        void onVideoAdContinuePlay();

        void onVideoAdPaused();

        void onProgressUpdate(long current, long duration);
    }

    interface CustomItemClickListener {
        void onCancel();

        void onDownload();

        void onTitleClick(int type);
    }

    interface UnionDrawVideoAdListener {
        /**
         * AdLoad's draw path passes one ad per network result, in the network's order; an empty
         * network result arrives here as an empty list, not through onError.
         */
        void onLoad(List<UnionDrawVideoAd> ads);

        void onError(int code, String msg);
    }
}
