/*
 * Opens the detail screen for a tapped station in the follow list, passing the row's
 * FollowListMarkets under the "oil_bean" extra.
 */
package com.melvero.lottorefueling.drawerlayout.Follow;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.melvero.lottorefueling.mainui.OilDetailActivity;
import com.melvero.lottorefueling.mainui.bean.FollowListMarkets;
import com.valvitec.wzframe.util.NetworkUtil;

class FollowItemClickListener implements AdapterView.OnItemClickListener {
	final FollowListActivity activity;
	
	FollowItemClickListener(FollowListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Taps while offline are ignored without any message.
		if (NetworkUtil.isNetworkAvailable(activity) == false) {
			return;
		}
		// The item is read through the list's adapter, so it is the station that row displays.
		final FollowListMarkets markets = (FollowListMarkets) (parent
				.getItemAtPosition(position));
		// A row whose item is null starts nothing.
		if (markets != null) {
			Intent intent = new Intent(activity, OilDetailActivity.class);
			intent.putExtra("oil_bean", markets);
			activity.startActivity(intent);

		}
	}
}
