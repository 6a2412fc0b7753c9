/*
 * Handles a tap on the detail card's close button by sliding the card 1000 pixels left over 300
 * ms, then lets CloseAnimatorListener slide the detail block back.
 */
package com.lannevel.union.sdk.banner;

import android.view.View;

final class CloseClickListener implements View.OnClickListener {
    final UnionDrawVideoAdImpl owner;

    CloseClickListener(UnionDrawVideoAdImpl owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.drawViewHolder.rl_ad_detail_card.animate().translationX(-1000)
                .setDuration(300)
                .setListener(new CloseAnimatorListener(this))
                .start();
    }
}
