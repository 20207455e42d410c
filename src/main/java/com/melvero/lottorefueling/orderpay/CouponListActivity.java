/*
 * Shows the user's coupons in a pull-to-refresh list, fetched page by page from the "coupon"
 * route. processLogic resets page to 1 and asks for the first page when a network is up. onFinish
 * stops the refresh indicator and passes both request codes to handleCouponResult. That method
 * replaces or extends the shared markets list, gives it to the adapter and advances page while
 * more pages remain. Errors and empty results swap the list for the base class's no-data view.
 */
package com.melvero.lottorefueling.orderpay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;

import com.melvero.lottorefueling.R;
import com.melvero.lottorefueling.base.ui.BaseActivity;
import com.melvero.lottorefueling.base.util.ToastUtil;
import com.melvero.lottorefueling.base.view.PtrClassicFrameLayout;
import com.melvero.lottorefueling.drawerlayout.coupon.CouponSession;
import com.melvero.lottorefueling.drawerlayout.coupon.bean.MarketsBean;
import com.melvero.lottorefueling.drawerlayout.coupon.protocol.CouponR;
import com.melvero.lottorefueling.drawerlayout.coupon.protocol.CouponRequest;
import com.melvero.lottorefueling.drawerlayout.coupon.protocol.CouponRequestBean;
import com.melvero.lottorefueling.integration.RequestQueueManager;
import com.valvitec.wzframe.util.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券列表
 */
public class CouponListActivity extends BaseActivity implements
		OnClickListener {
	private ListView listView;
	private Button confirmButton;
	PtrClassicFrameLayout refreshLayout;
	private CouponAdapter adapter;
	/**
	 * Coupons gathered across pages; cleared only when a page-1 result arrives, and handed whole
	 * to the adapter after each append.
	 */
	private List<MarketsBean> markets;
	private final int firstRequestCode = 22;// 第一次获取
	final int secondRequestCode = 44;
	/**
	 * One-based page sent by requestCoupons; reset to 1 by processLogic and advanced only after a
	 * non-empty result when hasMorePages finds more.
	 */
	private int page = 1;
	// 加油金额
	String price = "";

	@Override
	protected void initView() {
		
		price=getIntent().getStringExtra("input_price");
		m_TitleTxt.setText(getResources().getString(R.string.title_coupon));
		listView = (ListView) getViewById(R.id.coupon_list_lv);
		confirmButton = (Button) getViewById(R.id.coupon_not_select_btn);
		refreshLayout = (PtrClassicFrameLayout) getViewById(R.id.coupon_refresh);
		markets = new ArrayList<>();
		if (adapter == null) {
			adapter = new CouponAdapter(CouponListActivity.this);
			listView.setAdapter(adapter);
		}
	}

	@Override
	protected View setContentView(LayoutInflater inflater, ViewGroup group,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.activity_coupon_layout, group, false);
	}

	@Override
	protected void setOnClickListener() {
		confirmButton.setOnClickListener(this);
		m_TitleOptionLayout.setOnClickListener(this);
		listView.setOnItemClickListener(new CouponItemClickListener(this));
		refreshLayout.setPtrHandler(new CouponPtrHandler(this));
	}

	@Override
	protected void processLogic() {
		// Without a network no request is sent, and the no-data view shows the no-network image
		// and retry button in place of the list.
		if (!NetworkUtil.isNetworkAvailable(this)) {
			updateNoDataView(View.VISIBLE);
			refreshLayout.setVisibility(View.GONE);
		} else {
			updateNoDataView(View.GONE);
			refreshLayout.setVisibility(View.VISIBLE);
			page = 1;
			requestCoupons(firstRequestCode);
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent=null;
		switch (v.getId()) {
		case R.id.coupon_not_select_btn:
			intent=new Intent();
			// Choosing no coupon returns RESULT_OK with an empty "price" extra; other clicks,
			// including the title option, do nothing here.
			intent.putExtra("price","");
			setResult(Activity.RESULT_OK, intent);
			finish();
			break;

		default:
			break;
		}

	}

	private void updateNoDataView(int visibility) {
		setNoDataViewVisible(visibility);
		// The network is checked again, choosing between the no-network picture, text and retry
		// button or the empty-message picture with the retry button hidden.
		if (!NetworkUtil.isNetworkAvailable(this)) {
			m_NoDataPic.setImageResource(R.mipmap.page_img_no_net);
			m_NoDataTxt.setText(getResources()
					.getString(R.string.common_txt_nonet));
			m_NonetRequestBtn.setVisibility(View.VISIBLE);
		} else {
			m_NonetRequestBtn.setVisibility(View.GONE);
			m_NoDataPic.setImageResource(R.mipmap.page_img_no_message);
			m_NoDataTxt.setText(getResources()
					.getString(R.string.common_txt_message));
		}
	}

	@Override
	public void onFinish(String routeName, int requestCode, Object object) {
		super.onFinish(routeName, requestCode, object);
		stopRefresh();
		switch (requestCode) {
		case firstRequestCode:
			handleCouponResult(object);
			break;
		case secondRequestCode:
			handleCouponResult(object);
			break;
		}

	}

	@Override
	public boolean onRequestErr(String routeName, int requestCode,
			int errorCode, String errorMsg) {
		super.onRequestErr(routeName, requestCode, errorCode, errorMsg);
		// Error code -11 gives no toast and leaves the views as they are; other errors toast the
		// message and show the no-data view only if nothing is loaded yet, so an error on a later
		// page keeps the list.
		if (errorCode != -11) {
			ToastUtil.show(getApplicationContext(), errorMsg, 0);
			if (this.markets == null || this.markets.size() == 0) {
				updateNoDataView(View.VISIBLE);
				refreshLayout.setVisibility(View.GONE);
			}

		}
		return false;
	}

	/**
	 * 优惠券结果处理
	 * 
	 */
	private void handleCouponResult(Object object) {

		CouponR couponR = (CouponR) object;

		if (couponR.getContent().getMarkets() == null
				|| couponR.getContent().getMarkets().size() == 0) {
			updateNoDataView(View.VISIBLE);
			refreshLayout.setVisibility(View.GONE);

		} else {
			updateNoDataView(View.GONE);
			refreshLayout.setVisibility(View.VISIBLE);

			// A page-1 result replaces earlier coupons; any later page is appended.
			if (page == 1) {
				markets.clear();
			}

			markets.addAll(couponR.getContent().getMarkets());
			adapter.setMarkets(markets);
			// count is compared with the page number, so it acts as a page total: page 1 with
			// count "3" enables load-more and moves page to 2, while page 3 with count "3" stops
			// it. A non-numeric count throws NumberFormatException.
			int count = Integer.parseInt(couponR.getContent().getCount());
			if (hasMorePages(page, count)) {
				page++;
			}

		}

	}

	private void stopRefresh() {
		refreshLayout.refreshComplete();
	}

	/**
	 * Pull-to-refresh stays enabled either way; load-more is switched on only while currentPage is
	 * below count.
	 */
	private boolean hasMorePages(int currentPage, int count) {
		if (currentPage < count) {
			refreshLayout.setLoaderMore(true);
			refreshLayout.setRefreshEnable(true);
			return true;
		} else {
			refreshLayout.setLoaderMore(false);
			refreshLayout.setRefreshEnable(true);
		}
		return false;
	}

	final void requestCoupons(int requestCode) {
		CouponRequestBean requestBean = new CouponRequestBean();
		requestBean.id = CouponSession.getInstance().getUserId();
		requestBean.page = String.valueOf(page);

		// The request runs only if the bean's own filter check passes; otherwise nothing is sent
		// and no callback follows.
		if (requestBean.filter().success) {
			CouponRequest couponRequest = new CouponRequest(RequestQueueManager
					.getInstance().getRequestQueue(), this, requestBean,
					"coupon", requestCode);
			couponRequest.run();
		}
	}
}
