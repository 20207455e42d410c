/*
 * Shows the search tab's station list and opens a station's detail screen on tap. The rows come
 * from the shared static MainActivity.markets, which setListeners pushes into a MarketAdapter
 * together with the chosen oil type. initViews must already have built the adapter, or showShops
 * does nothing. A tap goes through only when the network is up and the user is logged in; the
 * tapped station is then sent to OilDetailActivity as a serialized extra.
 */
package com.melvero.lottorefueling.mainui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.melvero.lottorefueling.R;
import com.melvero.lottorefueling.base.ui.BaseTabFragment;
import com.melvero.lottorefueling.base.view.PtrClassicFrameLayout;
import com.melvero.lottorefueling.mainui.MainActivity;
import com.melvero.lottorefueling.mainui.MainUiManager;
import com.melvero.lottorefueling.mainui.MarketAdapter;
import com.melvero.lottorefueling.mainui.OilDetailActivity;
import com.melvero.lottorefueling.mainui.bean.FollowListMarkets;
import com.valvitec.wzframe.util.NetworkUtil;

import java.util.List;

/**
 * 搜索加油站
 */
public class SearchShopsFragment extends BaseTabFragment implements AdapterView.OnItemClickListener {

	public ListView			listView;
	private MarketAdapter	adapter;
	private PtrClassicFrameLayout refreshLayout;


	@Override
	protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_search_shops, container, false);
	}

	@Override
	protected void initViews() {
		refreshLayout = (PtrClassicFrameLayout) findView(R.id.store_refresh_view);
		listView = (ListView) findView(R.id.list_store);
		if (adapter == null) {
			adapter = new MarketAdapter(getActivity());
			listView.setAdapter(adapter);
		}
	}

	/**
	 * Must be set before setListeners runs to reach the adapter; a later change takes effect only
	 * on the next showShops call.
	 */
	private String oilType = "";
	public void setOilType(String oilType) {
		this.oilType = oilType;
	}

	public void showShops(List<FollowListMarkets> marketList,boolean isFromLocal,String oilType) {

		// A null list, or an adapter not yet built, leaves the current rows unchanged.
		if (marketList == null || adapter == null) {
		} else {
			adapter.setMarkets(marketList,oilType);
		}
	}

	@Override
	protected void initData() {
		listView.setOnItemClickListener(this);
	}

	@Override
	protected void setListeners() {
		showShops(MainActivity.markets,true,oilType);
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		if(!NetworkUtil.isNetworkAvailable(getActivity())){
			return;
		}

		// Login opens with request code 0, and the tap is dropped rather than replayed afterwards.
		if(!MainUiManager.getInstance().isLoggedIn()){
			MainUiManager.getInstance().openLoginForResult(getActivity(),0);
			return ;
		}

		FollowListMarkets marketM = (FollowListMarkets) arg0.getItemAtPosition(arg2);
		if (marketM == null) {
			return;
		} else {
			Intent intent = new Intent(getActivity(), OilDetailActivity.class);
			intent.putExtra("oil_bean", marketM);
			getActivity().startActivity(intent);
		}
	}

}
