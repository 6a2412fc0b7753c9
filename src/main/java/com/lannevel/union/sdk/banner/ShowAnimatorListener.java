/*
 * Sequences the detail-card reveal for the default tt draw layout. When the inflated animator
 * starts, it schedules the action button to appear at 3 s and to turn selected at 5 s. When the
 * animator ends, it shows the detail card and slides it from -1000 back to 0 over 300 ms.
 */
package com.lannevel.union.sdk.banner;

import android.animation.Animator;
import android.os.Handler;
import android.view.View;

final class ShowAnimatorListener implements Animator.AnimatorListener {
    final UnionDrawVideoAdImpl owner;

    ShowAnimatorListener(UnionDrawVideoAdImpl owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // Handler() binds to the calling thread's looper, so these posts run on the thread that
        // started the animator.
        new Handler().postDelayed(new ShowDelayRunnable(this), 3 * 1000);//3秒后显示按钮
        new Handler().postDelayed(new SelectDelayRunnable(this), 5 * 1000);//5秒后选中按钮
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (owner.drawViewHolder == null) { //release()取消动画时也会回调
            return;
        }
        owner.drawViewHolder.rl_ad_detail_card.setVisibility(View.VISIBLE);
        owner.drawViewHolder.rl_ad_detail_card.animate().translationX(0)
                .setDuration(300)
                .start();
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
