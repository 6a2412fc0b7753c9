/*
 * Restores the detail block after the detail card's slide-out animation, started by
 * CloseClickListener, has ended. It reaches the draw view holder through the click listener's
 * owner, so it does nothing once release() has nulled that holder.
 */
package com.lannevel.union.sdk.banner;

import android.animation.Animator;

final class CloseAnimatorListener implements Animator.AnimatorListener {
    final CloseClickListener listener;

    CloseAnimatorListener(CloseClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The restore runs only if the card stopped exactly at -1000, the offset the close
        // animation targets.
        if (listener.owner.drawViewHolder != null && listener.owner.drawViewHolder.rl_ad_detail_card.getTranslationX() == -1000) {
            listener.owner.drawViewHolder.ll_ad_detail.animate().translationX(0)
                    .setDuration(300)
                    .start();
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
