/*
 * Forwards a row tap to the owning OilGunAdapter's IndexSelectedListener, using the position
 * captured when the row was bound.
 */
package com.melvero.lottorefueling.orderpay;

import android.view.View;

class OilGunClickListener implements View.OnClickListener {
    final OilGunAdapter owner;
    final int position;

    OilGunClickListener(OilGunAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        this.owner.listener.onIndexSelected(position);
    }
}
