/*
 * Only closes the given dialog on click, and the activity reference is not used here.
 */
package com.melvero.lottorefueling.orderpay;

import android.view.View;

import com.melvero.lottorefueling.base.dialog.ConfirmDialog;

/**
 * 类描述：点击后将小弹窗dismiss
 */
class DismissDialogClickListener implements View.OnClickListener{

    /**
     * Held alongside the dialog to match ConfirmDialogClickListener's constructor.
     */
    final OrderPayActivity activity;
    final ConfirmDialog dialog;
    DismissDialogClickListener(OrderPayActivity activity,ConfirmDialog dialog){
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
