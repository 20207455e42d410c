/*
 * On confirm, wipes every saved invoice title through OilOrderManager, then closes the invoice
 * title popup and this dialog.
 */
package com.melvero.lottorefueling.orderpay;

import android.view.View;

import com.melvero.lottorefueling.base.dialog.ConfirmDialog;

/**
 * 类描述：确认对话框中点击确认，清空发票抬头缓存并关闭弹窗
 */
class ConfirmDialogClickListener implements View.OnClickListener{
    final OrderPayActivity activity;
    final ConfirmDialog dialog;
    ConfirmDialogClickListener(OrderPayActivity activity, ConfirmDialog dialog){
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Uses the context that OilOrderManager got from initContext.
        OilOrderManager.getInstance().clearInvoiceCache();
        activity.dismissInvoiceTitlePopup();
        dialog.dismiss();
    }
}
