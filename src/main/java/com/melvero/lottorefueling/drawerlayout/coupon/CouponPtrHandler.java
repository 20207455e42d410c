/*
 * Connects the pull-to-refresh layout to CouponActivity: pulling down reruns processLogic to
 * reload from page 1, and pulling up requests the next page, or only ends the indicator when
 * offline.
 */
package com.melvero.lottorefueling.drawerlayout.coupon;

import com.valvitec.wzframe.util.NetworkUtil;

import in.srain.cube.views.ptr.PtrFrameLayout;

class CouponPtrHandler extends in.srain.cube.views.ptr.PtrHandler {
    final CouponActivity activity;

    CouponPtrHandler(CouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMoreBegin(PtrFrameLayout frame) {
        if (!NetworkUtil.isNetworkAvailable(activity)) {
            // Offline no request is sent, so the indicator is ended here instead of in onFinish.
            activity.refreshLayout.refreshComplete();
        } else {
            activity.closeRequestDialog();
            // Online, it requests with refreshPageCode of CouponActivity.
            activity.requestCoupons(activity.refreshPageCode);
        }
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        activity.processLogic();
        activity.closeRequestDialog();
    }
}
