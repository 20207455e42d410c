/*
 * Works like OrderPayIndexSelectedListener but for an AdapterView: the clicked position picks a
 * title from invTitles, that title fills the title box, and the popup closes. The position must
 * lie within invTitles.
 */
package com.melvero.lottorefueling.orderpay;

import android.view.View;
import android.widget.AdapterView;

/**
 * 类描述：订单支付页面item列表的item点击监听
 */
class OrderPayItemClickListener implements AdapterView.OnItemClickListener{

    final OrderPayActivity activity;
    OrderPayItemClickListener(OrderPayActivity activity){
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String title = activity.invTitles.get(position);
        activity.invoiceEdit.setText(title);
        activity.dismissInvoiceTitlePopup();
    }
}
