/*
 * Returns the tapped gun number from OilGunNoSelectActivity. It reads the row index from the
 * view's tag, looks up that entry in gunNos, puts it in the result under "number" with RESULT_OK,
 * and finishes the activity.
 */
package com.melvero.lottorefueling.orderpay;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import java.util.List;

class GunNoClickListener implements View.OnClickListener {
    final OilGunNoSelectActivity activity;
    final List gunNos;

    GunNoClickListener(OilGunNoSelectActivity activity, List gunNos) {
        this.activity = activity;
        this.gunNos = gunNos;
    }

    @Override
    public void onClick(View v) {
        // The tag must be a decimal String within the bounds of gunNos. Any other value throws
        // here before a result is set.
        int index = Integer.valueOf((String) v.getTag());
        Intent i = new Intent();
        i.putExtra("number", (String) gunNos.get(index));
        activity.setResult(Activity.RESULT_OK, i);
        activity.finish();
    }
}
