/*
 * Lists the user's orders page by page, with pull-to-refresh and load-more. processLogic checks
 * the network, resets page to 1 and calls loadOrders. Both request tags end in onFinish, which
 * stops the refresh indicator and hands the response to showOrders. showOrders fills the shared
 * orders list and advances page when more pages remain. OrderRefreshHandler,
 * OrderItemClickListener and RetryClickListener drive the screen through package-visible members.
 * A RESULT_OK return from the detail or payment screen restarts the list from page 1.
 */
package com.melvero.lottorefueling.drawerlayout.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.melvero.lottorefueling.R;
import com.melvero.lottorefueling.base.ui.BaseActivity;
import com.melvero.lottorefueling.base.util.ToastUtil;
import com.melvero.lottorefueling.base.view.PtrClassicFrameLayout;
import com.melvero.lottorefueling.drawerlayout.order.bean.OrderListInnerBean;
import com.melvero.lottorefueling.drawerlayout.order.protocol.OrderListR;
import com.melvero.lottorefueling.drawerlayout.order.protocol.OrderListRequest;
import com.melvero.lottorefueling.drawerlayout.order.protocol.OrderListRequestBean;
import com.melvero.lottorefueling.integration.RequestQueueManager;
import com.valvitec.wzframe.util.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

//订单列表
public class OrderListActivity extends BaseActivity {

	/**
	 * The single list instance given to the adapter. showOrders clears it on page 1 and appends
	 * later pages, and setItems redraws the rows after each change.
	 */
	private List<OrderListInnerBean> orders;
	private OrderListAdapter adapter;

	PtrClassicFrameLayout refreshLayout;
	public ListView listView;

	/**
	 * The next page to request. processLogic resets it to 1 and only showOrders advances it, so
	 * load-more asks for the page after the last one shown.
	 */
	private int page = 1;
	/**
	 * OrderItemClickListener starts the detail and pay screens with these two, so their results
	 * reach onActivityResult.
	 */
	final int detailRequestCode = 222;
	final int payRequestCode = 333;// 在支付完成后返回订单列表
	/**
	 * Tags of the first load and of load-more (OrderRefreshHandler); onFinish handles both.
	 */
	private final int loadRequestCode = 999;
	final int refreshRequestCode = 11;

	@Override
	protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.activity_order_list, container, false);
	}

	private void finishRefresh() {
		refreshLayout.refreshComplete();
	}

	@Override
	protected void initView() {
		m_TitleTxt.setText(getResources().getString(R.string.bottom_order_text));
		listView = (ListView) getViewById(R.id.order_Lv_id);
		refreshLayout = (PtrClassicFrameLayout) getViewById(R.id.rotate_header_list_view_frame);
		orders = new ArrayList<OrderListInnerBean>();
		// Guarded so that a repeated initView keeps the existing adapter.
		if (adapter == null) {
			adapter = new OrderListAdapter(this);
			listView.setAdapter(adapter);
		}
	}

	@Override
	protected void setOnClickListener() {
		m_NonetRequestBtn.setOnClickListener(new RetryClickListener(this));
		listView.setOnItemClickListener(new OrderItemClickListener(this));
		refreshLayout.setPtrHandler(new OrderRefreshHandler(this));
	}

	@Override
	protected void processLogic() {
		// Offline, no request is sent; the no-network empty view shows and the list hides.
		if (!NetworkUtil.isConnected(this)) {
			updateEmptyView(View.VISIBLE);
			refreshLayout.setVisibility(View.GONE);
		} else {
			// 设置无数据View显示和ListView显示
			updateEmptyView(View.GONE);
			refreshLayout.setVisibility(View.VISIBLE);
			page = 1;
			loadOrders(loadRequestCode);
		}
	}

	// 从服务器读取订单列表
	void loadOrders(int tag) {
		// The tag decides how onFinish treats the reply. page is read at call time, so callers
		// must set it first. Nothing is sent if filter() does not report success.
		OrderListRequestBean bean = new OrderListRequestBean();
		bean.id = OrderNavigator.getInstance().getUserId();
		bean.page = String.valueOf(page);
		if (bean.filter().success) {
			OrderListRequest request = new OrderListRequest(RequestQueueManager.getInstance().getRequestQueue(), this, bean, "order", tag);
			request.run();
		}
	}

	// 从详情或支付页面返回后刷新列表
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a RESULT_OK return under one of the two codes reloads; any other result keeps the
		// list as it is.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case detailRequestCode:
			case payRequestCode:
				processLogic();
				break;

			default:
				break;
			}
		}
	}

	@Override
	public void onFinish(String requestUrl, int tag, Object response) {
		super.onFinish(requestUrl, tag, response);
		// The indicator is stopped before the tag is checked, so it ends for every tag.
		finishRefresh();
		switch (tag) {
		case loadRequestCode:
			showOrders(response);
			break;
		case refreshRequestCode:
			showOrders(response);
			break;

		default:
			break;
		}
	}

	@Override
	public boolean onRequestErr(String requestUrl, int tag, int errorCode, String msg) {
		super.onRequestErr(requestUrl, tag, errorCode, msg);
		ToastUtil.showToast(this, msg, Toast.LENGTH_SHORT);
		// With nothing listed yet, the error replaces the list with the empty view. Otherwise the
		// shown orders stay and only the indicator stops.
		if (orders == null || orders.size() == 0) {
			updateEmptyView(View.VISIBLE);
			refreshLayout.setVisibility(View.GONE);
		} else {
			finishRefresh();
		}
		return false;
	}

	// 显示订单数据
	private void showOrders(Object response) {
		OrderListR orderListResponse = (OrderListR) response;
		// A null or empty orders list leaves page unchanged; on page 1 it shows the empty view, on a
		// later page the orders already listed stay.
		if (orderListResponse.getContent().getOrders() == null || orderListResponse.getContent().getOrders().size() == 0) {
			if (page == 1) {
				updateEmptyView(View.VISIBLE);
				refreshLayout.setVisibility(View.GONE);
			}
		} else {
			updateEmptyView(View.GONE);
			refreshLayout.setVisibility(View.VISIBLE);
			if (page == 1)
				orders.clear();
			orders.addAll(orderListResponse.getContent().getOrders());
			adapter.setItems(orders);

			// count is parsed as the total page count, and Integer.parseInt throws on a
			// non-numeric value. With count "3": page 1 enables load-more and moves page to 2, and
			// page 2 moves it to 3. At page 3 load-more turns off and page stays 3.
			int pageCount = Integer.parseInt(orderListResponse.getContent().getCount());

			if (updateLoadMore(page, pageCount))
				page++;
		}
	}

	/**
	 * Refresh stays enabled either way; only load-more depends on page < count. The return value
	 * tells the caller whether to advance page.
	 */
	private boolean updateLoadMore(int page, int count) {
		if (page < count) {
			refreshLayout.setLoaderMore(true);
			refreshLayout.setRefreshEnable(true);
			return true;
		} else {
			refreshLayout.setLoaderMore(false);
			refreshLayout.setRefreshEnable(true);
			return false;
		}
	}

	/**
	 * The image, text and retry button follow the network state at call time, not the visibility
	 * passed in, so even hiding the view resets its contents. The retry button shows only when
	 * offline.
	 */
	private void updateEmptyView(int visibility) {
		setNoDataViewVisible(visibility);
		if (!NetworkUtil.isConnected(this)) {
			m_NoDataPic.setImageResource(R.mipmap.icon_wifi_error_small);
			m_NoDataTxt.setText(getResources().getString(R.string.no_wifi));
			m_NonetRequestBtn.setVisibility(View.VISIBLE);
		} else {
			m_NonetRequestBtn.setVisibility(View.GONE);
			m_NoDataPic.setImageResource(R.mipmap.icon_pocket_error);
			m_NoDataTxt.setText(getResources().getString(R.string.no_order_data));
		}
	}

}
