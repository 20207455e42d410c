/*
 * Pull-to-refresh callbacks for the order list. Pulling down reloads from page 1 through
 * processLogic. Load-more requests the current page with refreshRequestCode.
 */
package com.melvero.lottorefueling.drawerlayout.order;

import com.valvitec.wzframe.util.NetworkUtil;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

class OrderRefreshHandler extends PtrHandler {

    final OrderListActivity activity;

    OrderRefreshHandler(OrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMoreBegin(PtrFrameLayout frame) {
        // Offline, nothing is requested, so the indicator is stopped here.
        if (!NetworkUtil.isConnected(activity)) {
            activity.refreshLayout.refreshComplete();
        } else {
            activity.closeRequestDialog();
            activity.loadOrders(activity.refreshRequestCode);
        }
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        activity.closeRequestDialog();
        activity.processLogic();
    }
}
