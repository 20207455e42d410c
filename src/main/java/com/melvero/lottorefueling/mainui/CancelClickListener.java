/*
 * Click listener for a ConfirmDialog that only closes the dialog. It changes no other state of the
 * activity.
 */
package com.melvero.lottorefueling.mainui;

import android.view.View;

import com.melvero.lottorefueling.base.dialog.ConfirmDialog;

class CancelClickListener implements View.OnClickListener{
    final MainActivity activity;
    final ConfirmDialog dialog;

    CancelClickListener(final MainActivity act, final ConfirmDialog dialog) {
        this.activity = act;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
