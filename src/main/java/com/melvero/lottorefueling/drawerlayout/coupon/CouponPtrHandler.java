package com.melvero.lottorefueling.drawerlayout.coupon;

import com.valvitec.wzframe.net.NetworkUtil;

import in.srain.cube.views.ptr.PtrFrameLayout;

class CouponPtrHandler extends in.srain.cube.views.ptr.d {
    final CouponActivity activity;

    CouponPtrHandler(CouponActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(PtrFrameLayout frame) {
        if (!NetworkUtil.isNetworkAvailable(activity)) {
            activity.refreshLayout.c();
        } else {
            activity.closeRequestDialog();
            // Online, it requests with 44, which equals refreshPageCode in CouponActivity.
            activity.requestCoupons(44);
        }
    }

    @Override
    public void b(PtrFrameLayout frame) {
        // Reruns processLogic, which resets pageIndex to 1 and requests the first page.
        activity.processLogic();
        activity.closeRequestDialog();
    }
}
