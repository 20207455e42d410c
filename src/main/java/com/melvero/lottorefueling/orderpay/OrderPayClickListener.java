/*
 * Any click on the view it is set on opens the activity's confirm dialog, and the clicked view
 * itself is ignored.
 */
package com.melvero.lottorefueling.orderpay;

import android.view.View;

/**
 * 类描述：点击事件监听，弹出确认对话框
 */
class OrderPayClickListener implements View.OnClickListener{

    final OrderPayActivity activity;
    OrderPayClickListener(OrderPayActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showConfirmDialog();
    }
}
