package com.melvero.lottorefueling.drawerlayout.order;

import com.valvitec.wzframe.network.NetworkUtil;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.d;

/**
 * Pull handler for the order list.
 */
class OrderRefreshHandler extends d {

    final OrderListActivity activity;

    OrderRefreshHandler(OrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(PtrFrameLayout frame) {
        // Offline, no request is sent. Online, the current page is requested with tag 11.
        if (!NetworkUtil.isConnected(activity)) {
            activity.refreshLayout.c();
        } else {
            activity.closeRequestDialog();
            activity.loadOrders(11);
        }
    }

    @Override
    public void b(PtrFrameLayout frame) {
        // Reloads from page 1, the same as the first load.
        activity.closeRequestDialog();
        activity.processLogic();
    }
}
