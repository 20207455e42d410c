/*
 * Fills the invoice title box with the title at the picked index and closes the title popup, so
 * the index must be within invTitles.
 */
package com.melvero.lottorefueling.orderpay;

/**
 * 类描述：查询的发票抬头列表中，选择某个item
 */
class OrderPayIndexSelectedListener implements IndexSelectedListener{

    final OrderPayActivity activity;
    OrderPayIndexSelectedListener(OrderPayActivity activity){
        this.activity = activity;
    }

    @Override
    public void onIndexSelected(int index) {
        String title = activity.invTitles.get(index);
        activity.invoiceEdit.setText(title);
        activity.dismissInvoiceTitlePopup();
    }
}
