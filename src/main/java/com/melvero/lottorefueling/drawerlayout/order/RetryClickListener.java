/*
 * Retry button on the empty view. It reruns processLogic, which rechecks the network and reloads
 * from page 1.
 */
package com.melvero.lottorefueling.drawerlayout.order;

import android.view.View;

class RetryClickListener implements View.OnClickListener {

    final OrderListActivity activity;

    RetryClickListener(OrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.processLogic();
    }
}
