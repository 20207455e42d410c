/*
 * Connects the system tab's pull-to-refresh layout to SystemMessageFragment: a pull from the top
 * reloads page one through setListeners, and a load-more gesture requests the fragment's current
 * pageIndex.
 */
package com.melvero.lottorefueling.drawerlayout.message.fragment;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import com.valvitec.wzframe.util.NetworkUtil;

final class SystemRefreshHandler extends PtrHandler {

	private final SystemMessageFragment fragment;

	SystemRefreshHandler(SystemMessageFragment systemMessageFragment) {
		fragment = systemMessageFragment;
	}

	// Loads the next page
	@Override
	public void onLoadMoreBegin(PtrFrameLayout frame) {
		if (!NetworkUtil.isNetworkAvailable(fragment.getActivity())) {
            // Offline, load-more ends immediately without a request or any message to the user.
            fragment.refreshLayout.refreshComplete();
        } else {
        	fragment.hideLoading();
        	// With SystemMessageFragment.requestRefresh, so onFinish handles the result.
        	fragment.requestMessages(fragment.requestRefresh);
        }
	}

	// Reloads from the first page
	@Override
	public void onRefreshBegin(PtrFrameLayout frame) {
		fragment.hideLoading();
    	// Resets pageIndex to 1 and reloads, or shows the offline view.
    	fragment.setListeners();
	}

}
