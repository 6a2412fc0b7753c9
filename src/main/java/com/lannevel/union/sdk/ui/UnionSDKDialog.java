/*
 * Builds SDK dialogs over the activity that UnionActivityUtils reports as current, falling back to
 * the passed context.
 */
package com.lannevel.union.sdk.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.lannevel.union.sdk.R;
import com.lannevel.union.sdk.banner.AdInfo;
import com.lannevel.union.sdk.utils.UnionActivityUtils;

/**
 * Dialogs of the SDK, built over the current activity.
 */
public final class UnionSDKDialog {
    public interface OnDownloadDialogBtnClickListener {
        void onCancel();

        void onDownload();
    }

    /** Asks to confirm the download of the ad's app; the caller shows it. */
    public static Dialog showDownloadSureDialog(Context context, final OnDownloadDialogBtnClickListener listener, AdInfo adInfo) {
        Activity activity = UnionActivityUtils.getInstance().getCurrentActivity();
        // A dialog window needs an activity, so the passed context is used only when no current
        // activity is known. The title is appName unless appName is null or empty, so an ad
        // without app info shows its title.
        return new AlertDialog.Builder(activity != null ? activity : context)
                .setTitle(TextUtils.isEmpty(adInfo.appName) ? adInfo.title : adInfo.appName)
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Each button only forwards to the listener; AlertDialog dismisses itself
                        // after the click, so the listener need not.
                        listener.onCancel();
                    }
                })
                .setPositiveButton(R.string.feed_ad_action_download, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onDownload();
                    }
                })
                .create();
    }
}
