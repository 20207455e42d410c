/*
 * Keeps the invoice choice in step on each check change: the order parameters' invoice flag, the
 * check view's selected state and whether gunLayout is shown all follow isChecked.
 */
package com.melvero.lottorefueling.orderpay;

import android.view.View;
import android.widget.CompoundButton;

/**
 * 类描述：结算页面发票勾选
 */
class InvoiceCheckedListener implements CompoundButton.OnCheckedChangeListener{
    final OrderPayActivity activity;
    InvoiceCheckedListener(OrderPayActivity activity){
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if(isChecked){
            activity.orderParm.setOpenInvoice(true);
            activity.invoiceCheck.setSelected(true);
            // gunLayout shows only while an invoice is wanted and is GONE otherwise, so it takes
            // no space.
            activity.gunLayout.setVisibility(View.VISIBLE);
        }else{
            activity.orderParm.setOpenInvoice(false);
            activity.invoiceCheck.setSelected(false);
            activity.gunLayout.setVisibility(View.GONE);
        }
    }
}
