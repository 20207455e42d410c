/*
 * Re-runs the activity's coupon choice on every edit of the amount field. It passes the trimmed
 * text, which may be empty.
 */
package com.melvero.lottorefueling.orderpay;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 类描述：加油金额变化监听，按金额重新挑选可用的优惠券
 */
class AmountTextWatcher implements TextWatcher {
    final OrderPayActivity activity;
    AmountTextWatcher(OrderPayActivity activity){
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs for each change, before afterTextChanged, so the coupon follows every keystroke.
        activity.applyCoupon(s.toString().trim());
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
