package com.melvero.lottorefueling.orderpay;

import in.srain.cube.views.ptr.PtrFrameLayout;

import com.valvitec.wzframe.network.NetworkUtil;

class CouponPtrHandler extends in.srain.cube.views.ptr.d {
    final CouponListActivity activity;

    CouponPtrHandler(CouponListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(PtrFrameLayout frame) {
        // Without a network, only refreshLayout.c() is called and no request goes out.
        if (!NetworkUtil.isNetworkAvailable(activity)) {
            activity.refreshLayout.c();
        } else {
            activity.closeRequestDialog();
            activity.requestCoupons(44);
        }
    }

    @Override
    public void b(PtrFrameLayout frame) {
        // processLogic runs before closeRequestDialog.
        activity.processLogic();
        activity.closeRequestDialog();
    }
}
