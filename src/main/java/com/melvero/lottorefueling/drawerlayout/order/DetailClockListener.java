/*
 * Countdown callbacks for the order detail page's clock. Ticks change nothing. When time runs out,
 * the page switches to the expired state: the expired layout shows, the pending and countdown
 * layouts hide, and the pay button is disabled and grayed.
 */
package com.melvero.lottorefueling.drawerlayout.order;

import android.view.View;

import com.melvero.lottorefueling.R;
import com.melvero.lottorefueling.base.dialog.CountdownListener;

class DetailClockListener implements CountdownListener {

    final OrderDetailActivity activity;

    DetailClockListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCountdownUpdate() {

    }

    // 倒计时结束后订单过期，禁止支付
    @Override
    public void onCountdownFinished() {
        activity.expiredLayout.setVisibility(View.VISIBLE);
        activity.pendingLayout.setVisibility(View.GONE);
        activity.countdownLayout.setVisibility(View.GONE);
        activity.payButton.setEnabled(false);
        activity.payButton.setBackgroundResource(R.drawable.btn_light_gray);
    }
}
