/*
 * Holds the four TextViews of one coupon row, so CouponAdapter looks them up only once for each
 * inflated view.
 */
package com.melvero.lottorefueling.orderpay;

import android.widget.TextView;

public class CouponViewHolder {
    public TextView timeText;
    public TextView titleText;
    public TextView conditionText;
    public TextView priceText;

    final CouponAdapter adapter;

    public CouponViewHolder(CouponAdapter adapter) {
        this.adapter = adapter;
    }
}
