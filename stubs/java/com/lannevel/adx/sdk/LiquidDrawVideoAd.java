package com.lannevel.adx.sdk;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

/**
 * Stand-in for the ADX SDK's draw-video ad: its view shows the ad's title, render() reports that
 * view, and the listener it is given is kept.
 */
public class LiquidDrawVideoAd {
    public interface InteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String message, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    private final String id;
    private final String title;
    private final double duration;
    private final TextView view;
    public InteractionListener interactionListener;
    public boolean playing;

    public LiquidDrawVideoAd(Context context, String id, String title, double duration) {
        this.id = id;
        this.title = title;
        this.duration = duration;
        view = new TextView(context);
        view.setText(title);
    }

    public View getView() {
        return view;
    }

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public double getDuration() {
        return duration;
    }

    public void setInteractionListener(InteractionListener listener) {
        interactionListener = listener;
    }

    public void render() {
        interactionListener.onRenderSuccess(view, view.getWidth(), view.getHeight());
    }

    public void startVideo() {
        playing = true;
    }

    public void destroy() {
        playing = false;
    }
}
