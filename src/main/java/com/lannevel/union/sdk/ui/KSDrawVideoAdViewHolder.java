package com.lannevel.union.sdk.ui;

import android.widget.TextView;

/**
 * The countdown view of the ks draw ad, which the ks timers write to.
 */
public final class KSDrawVideoAdViewHolder {
    public TextView ad_video_time;
}
