/*
 * Retry button handler that reruns processLogic, which checks the network again and reloads from
 * page 1.
 */
package com.melvero.lottorefueling.drawerlayout.Follow;

import android.view.View;

class RetryClickListener implements android.view.View.OnClickListener {
	final FollowListActivity activity;

	RetryClickListener(FollowListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.processLogic();
	}
}
