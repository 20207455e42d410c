/*
 * Routes a selection in OilSucessActivity's action dialog by comparing the selected entry's text
 * with string resources. The share entry calls share(), the call-phone entry calls dialPhone(),
 * and the Alipay entry is left with no action.
 */
package com.melvero.lottorefueling.orderpay;

import com.melvero.lottorefueling.R;
import com.melvero.lottorefueling.base.dialog.DialogItem;
import com.melvero.lottorefueling.base.dialog.ItemSelectListener;

class DialogItemListener implements ItemSelectListener {
    final OilSucessActivity activity;

    DialogItemListener(OilSucessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(DialogItem item, int pos) {
        // The entry is read again through actionDialog.getItem(pos) instead of the item argument.
        // Text that matches none of the three resources is ignored.
        if (activity.actionDialog.getItem(pos).text.equals(activity.getResources().getString(R.string.share))) {
            // 分享
            activity.share();
        } else if (activity.actionDialog.getItem(pos).text.equals(activity.getResources().getString(R.string.alipay_text))) {
            // 支付宝：不做处理
        } else if (activity.actionDialog.getItem(pos).text.equals(activity.getResources().getString(R.string.call_phone_text))) {
            // 电话
            activity.dialPhone();
        }
    }
}
