/*
 * Pull-to-refresh callbacks for CouponListActivity. A refresh reruns the activity's processLogic
 * and then closes its request dialog. A load-more, when the network is up, closes the dialog and
 * requests coupons with the activity's secondRequestCode.
 */
package com.melvero.lottorefueling.orderpay;

import in.srain.cube.views.ptr.PtrFrameLayout;

import com.valvitec.wzframe.util.NetworkUtil;

class CouponPtrHandler extends in.srain.cube.views.ptr.PtrHandler {
    final CouponListActivity activity;

    CouponPtrHandler(CouponListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMoreBegin(PtrFrameLayout frame) {
        // Without a network, only refreshLayout.refreshComplete() is called and no request goes out.
        if (!NetworkUtil.isNetworkAvailable(activity)) {
            activity.refreshLayout.refreshComplete();
        } else {
            // The dialog is closed before the load-more request is started.
            activity.closeRequestDialog();
            activity.requestCoupons(activity.secondRequestCode);
        }
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        // A refresh relies on processLogic to issue its own requests. The dialog is closed only
        // after processLogic returns.
        activity.processLogic();
        activity.closeRequestDialog();
    }
}
