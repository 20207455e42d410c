/*
 * Drives paging for the follow list: pull-down restarts from page 1 through processLogic, and
 * load-more asks for the page hasMore last set.
 */
package com.melvero.lottorefueling.drawerlayout.Follow;

import in.srain.cube.views.ptr.PtrFrameLayout;

import com.valvitec.wzframe.util.NetworkUtil;

class FollowPtrHandler extends in.srain.cube.views.ptr.PtrHandler {
	final FollowListActivity activity;
	
	FollowPtrHandler(FollowListActivity activity) {
		this.activity = activity;
	}

	// 加载下一页
	@Override
	public void onLoadMoreBegin(PtrFrameLayout frame) {
		// Offline, the load-more indicator is just stopped and no request is sent.
		if (NetworkUtil.isNetworkAvailable(activity) == false) {
			activity.ptrFrame.refreshComplete();
		} else {
			activity.closeRequestDialog();
			activity.loadFollowList(activity.requestRefresh);
		}

	}

	// 从第一页重新加载
	@Override
	public void onRefreshBegin(PtrFrameLayout frame) {
		activity.closeRequestDialog();
		activity.processLogic();
	}

}
