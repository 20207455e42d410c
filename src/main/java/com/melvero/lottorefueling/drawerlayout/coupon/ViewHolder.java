/*
 * Caches one coupon row's text views, found once in CouponAdapter.getView and kept as the row's
 * tag.
 */
package com.melvero.lottorefueling.drawerlayout.coupon;

import android.widget.TextView;

public class ViewHolder {
    public TextView timeText;// 时间
    public TextView priceText;//面值
    public TextView nameText;
    public TextView fullText;//使用限额
    final CouponAdapter adapter;

    public ViewHolder(CouponAdapter adapter) {
        this.adapter = adapter;
    }
}
