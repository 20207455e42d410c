package com.melvero.lottorefueling.drawerlayout.message.fragment;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.d;

import com.valvitec.wzframe.utils.NetworkUtil;

/**
 * Pull handler for the notice tab.
 */
final class NoticeRefreshHandler extends d {

	private final NoticeMessageFragment fragment;

	NoticeRefreshHandler(NoticeMessageFragment noticeMessageFragment) {
		fragment = noticeMessageFragment;
	}

	// Loads the next page
	@Override
	public void a(PtrFrameLayout frame) {
		// When offline, no request is sent.
		if (!NetworkUtil.isNetworkAvailable(fragment.getActivity())) {
            fragment.refreshLayout.c();
        } else {
        	fragment.hideLoading();
        	// 333 must match NoticeMessageFragment.requestRefresh, or onFinish ignores the result.
        	fragment.requestMessages(333);
        }
	}

	// Reloads from the first page
	@Override
	public void b(PtrFrameLayout frame) {
		fragment.hideLoading();
    	fragment.setListeners();
	}

}
