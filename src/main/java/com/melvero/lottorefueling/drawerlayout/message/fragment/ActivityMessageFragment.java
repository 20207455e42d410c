/*
 * Activity tab that inflates the shared message layout and attaches a MessageAdapter to its list
 * view. It sends no request and registers no listeners, so whatever the adapter holds from
 * creation is all the list shows.
 */
package com.melvero.lottorefueling.drawerlayout.message.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.melvero.lottorefueling.R;
import com.melvero.lottorefueling.base.ui.BaseTabFragment;
import com.melvero.lottorefueling.base.view.PtrClassicFrameLayout;
import com.melvero.lottorefueling.drawerlayout.message.MessageAdapter;

/**
 * 活动
 */

public class ActivityMessageFragment extends BaseTabFragment {
	private ListView listView;
	private PtrClassicFrameLayout refreshLayout;
	private MessageAdapter adapter;
	private int page=1;
	@Override
	protected View createView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Passing false for attachToRoot lets the fragment machinery attach the returned view to
		// the container itself.
		return inflater.inflate(R.layout.message_base_lay, container, false);
	}
	@Override
	protected void initViews() {
		listView=(ListView) findView(R.id.listView);
		refreshLayout=(PtrClassicFrameLayout) findView(R.id.refresh);
		// Reuses an existing adapter if initViews runs again on a recreated view, so its contents
		// survive that and are not replaced.
		if (adapter == null) {
			adapter = new MessageAdapter(getActivity());
		}
		listView.setAdapter(adapter);
		
	}

	@Override
	protected void initData() {
		
	}

	@Override
	protected void setListeners() {
		
	}

}
