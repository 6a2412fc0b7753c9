/*
 * Relays the download confirmation dialog's buttons. Cancel only notifies the custom listener.
 * Download first performs a click on the ad's action view, so the click handling registered for
 * that view runs, and then notifies the custom listener.
 */
package com.lannevel.union.sdk.banner;

import com.lannevel.union.sdk.ui.UnionSDKDialog;

final class DownloadDialogListener implements UnionSDKDialog.OnDownloadDialogBtnClickListener {
    final TitleClickListener listener;

    DownloadDialogListener(TitleClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCancel() {
        if (listener.owner.customItemClickListener != null) {
            listener.owner.customItemClickListener.onCancel();
        }
    }

    @Override
    public void onDownload() {
        listener.owner.ttViewHolder.layoutAction.performClick();
        if (listener.owner.customItemClickListener != null) {
            listener.owner.customItemClickListener.onDownload();
        }
    }
}
