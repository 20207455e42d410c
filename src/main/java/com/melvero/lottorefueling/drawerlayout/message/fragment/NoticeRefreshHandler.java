/*
 * Connects the notice list's pull-to-refresh layout to NoticeMessageFragment. A pull from the top
 * restarts at page one through setListeners, and a load-more gesture asks for the page at the
 * fragment's current pageIndex.
 */
package com.melvero.lottorefueling.drawerlayout.message.fragment;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import com.valvitec.wzframe.util.NetworkUtil;

final class NoticeRefreshHandler extends PtrHandler {

	private final NoticeMessageFragment fragment;

	NoticeRefreshHandler(NoticeMessageFragment noticeMessageFragment) {
		fragment = noticeMessageFragment;
	}

	// Loads the next page
	@Override
	public void onLoadMoreBegin(PtrFrameLayout frame) {
		if (!NetworkUtil.isNetworkAvailable(fragment.getActivity())) {
            // Offline, the load-more animation ends at once with no request and no message.
            fragment.refreshLayout.refreshComplete();
        } else {
        	fragment.hideLoading();
        	// With NoticeMessageFragment.requestRefresh, so onFinish handles the result.
        	fragment.requestMessages(fragment.requestRefresh);
        }
	}

	// Reloads from the first page
	@Override
	public void onRefreshBegin(PtrFrameLayout frame) {
		fragment.hideLoading();
    	// setListeners resets pageIndex to 1 before requesting, or shows the offline view.
    	fragment.setListeners();
	}

}
