/*
 * Shows the user's followed fuel stations as a paged, pull-to-refresh list whose rows swipe open
 * to a delete button. processLogic starts loading at page 1, loadFollowList sends the request for
 * the current page, and replies arrive in onFinish or onRequestErr, where the request code picks
 * the handler. The markets list is the one the adapter shows, so replies append to or clear it and
 * deletes remove from it directly. The listener classes set up in initView and setOnClickListener
 * call back into this activity through its package-visible fields and methods.
 */
package com.melvero.lottorefueling.drawerlayout.Follow;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.melvero.lottorefueling.R;
import com.melvero.lottorefueling.base.ui.BaseActivity;
import com.melvero.lottorefueling.base.util.ToastUtil;
import com.melvero.lottorefueling.base.view.PtrClassicFrameLayout;
import com.melvero.lottorefueling.base.view.swipemenulistview.SwipeMenuItem;
import com.melvero.lottorefueling.base.view.swipemenulistview.SwipeMenuListView;
import com.melvero.lottorefueling.drawerlayout.DrawerFacade;
import com.melvero.lottorefueling.drawerlayout.Follow.protocol.DeleteFollowRequest;
import com.melvero.lottorefueling.drawerlayout.Follow.protocol.DeleteFollowShopRequestBean;
import com.melvero.lottorefueling.drawerlayout.Follow.protocol.FollowListR;
import com.melvero.lottorefueling.drawerlayout.Follow.protocol.FollowListRequest;
import com.melvero.lottorefueling.drawerlayout.Follow.protocol.FollowListRequestBean;
import com.melvero.lottorefueling.integration.RequestQueueManager;
import com.melvero.lottorefueling.mainui.bean.FollowListMarkets;
import com.valvitec.wzframe.util.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

public class FollowListActivity extends BaseActivity {

	/**
	 * Created in initView and handed to the adapter by setMarkets; both then refer to the same
	 * list.
	 */
	List<FollowListMarkets> markets;
	private FollowListAdapter adapter;
	public SwipeMenuListView listView;
	PtrClassicFrameLayout ptrFrame;
	/**
	 * These codes tell responses apart in onFinish; FollowPtrHandler loads the next page with
	 * requestRefresh.
	 */
	private final int requestLoad = 222;// load
	final int requestRefresh = 333;
	private final int requestDelete = 444;
	/**
	 * Page to request next; reset to 1 by processLogic and raised by hasMore while more pages
	 * remain.
	 */
	private int page = 1;
	/**
	 * Only the latest deleteFollow's row is kept, and onFinish removes that row when the delete
	 * reply arrives.
	 */
	private int deletePosition;
	/**
	 * Set by FollowMenuCreator each time a row's menu is built.
	 */
	SwipeMenuItem deleteItem;

	@Override
	protected void processLogic() {
		// Offline, the list is hidden and the no-data view shows the network error with its retry
		// button.
		if (!NetworkUtil.isNetworkAvailable(this)) {
			showNoData(View.VISIBLE);
			ptrFrame.setVisibility(View.GONE);
		} else {
			showNoData(View.GONE);
			ptrFrame.setVisibility(View.VISIBLE);
			// Every start or pull-down refresh begins again at page 1, and
			// handleFollowListResponse then clears the old rows.
			page = 1;
			loadFollowList(requestLoad);
		}
	}

	@Override
	protected void setOnClickListener() {
		m_NonetRequestBtn.setOnClickListener(new RetryClickListener(this));// 重试按钮

		ptrFrame.setPtrHandler(new FollowPtrHandler(this));
	}

	@Override
	protected void initView() {
		m_TitleTxt.setText(getResources().getString(R.string.focus));
		listView = (SwipeMenuListView) getViewById(R.id.list);
		ptrFrame = (PtrClassicFrameLayout) getViewById(R.id.list_mut);

		markets = new ArrayList<FollowListMarkets>();
		setupSwipeMenu();
		if (adapter == null) {
			adapter = new FollowListAdapter(FollowListActivity.this);
			listView.setAdapter(adapter);
		}
	}

	@Override
	protected View setContentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.activity_follow_list, container, false);
	}

	private void setupSwipeMenu() {
		listView.setMenuCreator(new FollowMenuCreator(this));
		listView.setOnTouchListener(new FollowTouchListener(this));
		listView.setOnMenuItemClickListener(new FollowMenuItemClickListener(
				this));
		listView.setOnItemClickListener(new FollowItemClickListener(this));
	}

	void loadFollowList(int what) {
		FollowListRequestBean requestBean = new FollowListRequestBean();
		requestBean.id = DrawerFacade.getInstance().getUserId();
		// Uses the page field as it stands, so load-more requests fetch the page hasMore advanced
		// to.
		requestBean.page = String.valueOf(page);
		requestBean.lat = FollowListLauncher.getInstance().getLocationInfo().getLocation()
				.getLat();
		requestBean.lon = FollowListLauncher.getInstance().getLocationInfo().getLocation()
				.getLon();
		// When the bean fails filter() no request is made and no response handler runs.
		if (requestBean.filter().success) {
			new FollowListRequest(RequestQueueManager.getInstance()
					.getRequestQueue(), this, requestBean, "followlist", what)
					.run();
		}
	}

	private void handleFollowListResponse(Object response) {
		FollowListR result = (FollowListR) response;

		// An empty or null market list on page 1 shows the no-data view and hides the refresh
		// frame; on a later page the stations already listed stay.
		if (result.getContent().getMarkets() == null
				|| result.getContent().getMarkets().size() == 0) {
			if (page == 1) {
				showNoData(View.VISIBLE);
				ptrFrame.setVisibility(View.GONE);
			}
		} else {
			showNoData(View.GONE);
			ptrFrame.setVisibility(View.VISIBLE);
			// Page 1 replaces the list; later pages append to it.
			if (page == 1) {
				markets.clear();
			}
			markets.addAll(result.getContent().getMarkets());
			adapter.setMarkets(markets);
			int count = result.getContent().getCount();
			// Example: at page 1 with count 3, page moves to 2 for the next load-more; at page 3
			// of 3 it stays and load-more is switched off.
			if (hasMore(page, count)) {
				page++;
			}
		}
	}

	void deleteFollow(String keyId, int position) {
		deletePosition = position;
		DeleteFollowShopRequestBean requestBean = new DeleteFollowShopRequestBean();
		// The station's id goes into userid and the current user's id into id.
		requestBean.userid = keyId;
		requestBean.id = FollowListLauncher.getInstance().getUserId();
		if (requestBean.filter().success) {
			new DeleteFollowRequest(RequestQueueManager.getInstance()
					.getRequestQueue(), this, requestBean, "delete",
					requestDelete).run();
		}
	}

	@Override
	public void onFinish(String serviceName, int what, Object response) {
		// The refresh indicator is stopped for every reply before its handler runs.
		super.onFinish(serviceName, what, response);
		stopRefresh();
		switch (what) {
		case requestLoad:
			handleFollowListResponse(response);
			break;
		// Load-more replies take the same path as the first load; only page tells them apart.
		case requestRefresh:
			handleFollowListResponse(response);
			break;
		case requestDelete:
			// Removing from markets also changes the adapter's data, since it holds the same list,
			// so notifying redraws without the row.
			markets.remove(deletePosition);
			adapter.notifyDataSetChanged();
			ToastUtil.show(this, "删除成功！", Toast.LENGTH_SHORT);
			if (markets.size() == 0) {
				showNoData(View.VISIBLE);
				ptrFrame.setVisibility(View.GONE);
			} else {
				showNoData(View.GONE);
				ptrFrame.setVisibility(View.VISIBLE);
			}
			break;
		}
	}

	@Override
	public boolean onRequestErr(String serviceName, int what, int errCode,
			String errDesc) {

		super.onRequestErr(serviceName, what, errCode, errDesc);

		ToastUtil.show(this, errDesc, Toast.LENGTH_SHORT);
		// Rows already shown stay after an error; the no-data view appears only when nothing is
		// listed.
		if (markets == null || markets.size() == 0) {
			showNoData(View.VISIBLE);
			ptrFrame.setVisibility(View.GONE);
		}
		return false;
	}

	/**
	 * Pull-to-refresh stays enabled either way; only load-more and the return value depend on page
	 * being below count.
	 */
	private boolean hasMore(int page, int count) {
		boolean flag = true;
		if (page < count) {
			ptrFrame.setLoaderMore(flag);
			ptrFrame.setRefreshEnable(flag);
		} else {
			ptrFrame.setLoaderMore(false);
			ptrFrame.setRefreshEnable(flag);
			flag = false;
		}
		return flag;
	}

	private void stopRefresh() {
		ptrFrame.refreshComplete();
	}

	private void showNoData(int visible) {
		setNoDataViewVisible(visible);
		// The message depends on the network at call time, so an empty reply while offline shows
		// the network error.
		if (NetworkUtil.isNetworkAvailable(this) == false) {
			m_NoDataPic.setImageResource(R.drawable.no_network);
			m_NoDataTxt.setText(getResources().getString(
					R.string.core_network_error));
			m_NonetRequestBtn.setVisibility(View.VISIBLE);
		} else {
			m_NonetRequestBtn.setVisibility(View.GONE);
			m_NoDataPic.setImageResource(R.drawable.core_no_data);
			m_NoDataTxt.setText(getResources().getString(
					R.string.core_no_data_tip));
		}
	}
}
