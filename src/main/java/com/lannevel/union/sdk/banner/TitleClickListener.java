/*
 * Handles a tap on the title area of a download-type self-rendered tt draw ad. It builds the
 * download confirmation dialog, wired to DownloadDialogListener, and passes the ad's interaction
 * type to the custom listener. It shows the dialog only when a current activity exists that is
 * neither destroyed nor finishing.
 */
package com.lannevel.union.sdk.banner;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.lannevel.adx.sdk.tracker.report.util.BLogger;
import com.lannevel.union.sdk.ui.UnionSDKDialog;
import com.lannevel.union.sdk.utils.UnionActivityUtils;

final class TitleClickListener implements View.OnClickListener {
    final Context context;
    final UnionDrawVideoAdImpl owner;
    final TTDrawFeedAd ad;

    TitleClickListener(UnionDrawVideoAdImpl owner, Context context, TTDrawFeedAd ad) {
        this.owner = owner;
        this.context = context;
        this.ad = ad;
    }

    @Override
    public void onClick(View v) {
        BLogger.d("UAD_LOG", "gdtAdViewHolder.layoutTitle click");
        // The dialog is created before the activity checks, so when a check fails, or no activity
        // is current, it is built but never shown.
        final Dialog dialog = UnionSDKDialog.showDownloadSureDialog(context, new DownloadDialogListener(this), owner.adInfo);
        if (owner.customItemClickListener != null) {
            owner.customItemClickListener.onTitleClick(ad.getInteractionType());
        }
        if (UnionActivityUtils.getInstance().getCurrentActivity() != null) {
            if (UnionActivityUtils.getInstance().getCurrentActivity().isDestroyed()) {
                return;
            }
            if (UnionActivityUtils.getInstance().getCurrentActivity().isFinishing()) {
                return;
            }
            dialog.show();
        }
    }
}
