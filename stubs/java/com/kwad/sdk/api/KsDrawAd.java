package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

/**
 * Stand-in for the ks ad network's draw ad (an ad service, not served). Its view shows the ad's
 * title; it keeps the listener it is given, and a click on its view reaches onAdClicked.
 */
public class KsDrawAd {
    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onVideoPlayStart();

        void onVideoPlayPause();

        void onVideoPlayResume();

        void onVideoPlayEnd();

        void onVideoPlayError();
    }

    private final String title;
    private TextView drawView;
    public AdInteractionListener interactionListener;

    public KsDrawAd(String title) {
        this.title = title;
    }

    public View getDrawView(Context context) {
        if (drawView == null) {
            drawView = new TextView(context);
            drawView.setText(title);
            drawView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    interactionListener.onAdClicked();
                }
            });
        }
        return drawView;
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        interactionListener = listener;
    }
}
