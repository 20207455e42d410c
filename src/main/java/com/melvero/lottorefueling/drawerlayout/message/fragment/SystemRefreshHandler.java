package com.melvero.lottorefueling.drawerlayout.message.fragment;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.d;

import com.valvitec.wzframe.utils.NetworkUtil;

/**
 * Pull handler for the system tab.
 */
final class SystemRefreshHandler extends d {

	private final SystemMessageFragment fragment;

	SystemRefreshHandler(SystemMessageFragment systemMessageFragment) {
		fragment = systemMessageFragment;
	}

	// Loads the next page
	@Override
	public void a(PtrFrameLayout frame) {
		// When offline, no request is sent.
		if (!NetworkUtil.isNetworkAvailable(fragment.getActivity())) {
            fragment.refreshLayout.c();
        } else {
        	fragment.hideLoading();
        	// 444 must match SystemMessageFragment.requestRefresh, or onFinish ignores the result.
        	fragment.requestMessages(444);
        }
	}

	// Reloads from the first page
	@Override
	public void b(PtrFrameLayout frame) {
		fragment.hideLoading();
    	fragment.setListeners();
	}

}
