/*
 * Handles a tap on a coupon row in CouponListActivity. If the activity's price is below the
 * coupon's fulsum threshold, it shows a toast and the screen stays open. Otherwise it returns the
 * coupon's price and code as a RESULT_OK intent and finishes the activity.
 */
package com.melvero.lottorefueling.orderpay;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.melvero.lottorefueling.base.util.ToastUtil;
import com.melvero.lottorefueling.drawerlayout.coupon.bean.MarketsBean;

class CouponItemClickListener implements AdapterView.OnItemClickListener {
    final CouponListActivity activity;

    CouponItemClickListener(CouponListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item comes from the list's adapter. A null item makes the tap do nothing.
        MarketsBean item = (MarketsBean) parent.getItemAtPosition(position);

        if (item != null) {
            // Both strings are parsed as doubles, so a price equal to the threshold is accepted.
            // For example, "5000" against "5000" passes.
            if (Double.parseDouble(activity.price) < Double.parseDouble(item.getFulsum())) {
                ToastUtil.show(activity.getApplicationContext(), "输入价格不符合优惠券满减价格", 0);
            } else {
                // 返回数据
                Intent i = new Intent();
                // The keys "price" and "code" are the ones OrderPayActivity.onActivityResult reads
                // for REQ_COUPON_SELECT.
                i.putExtra("price", item.getPrice());
                i.putExtra("code", item.getCode());
                activity.setResult(Activity.RESULT_OK, i);
                activity.finish();
            }
        }
    }
}
