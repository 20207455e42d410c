/*
 * Treats any click in a row's swipe menu as deleting that row's followed station, sending its id
 * and position to deleteFollow.
 */
package com.melvero.lottorefueling.drawerlayout.Follow;

import com.melvero.lottorefueling.base.view.swipemenulistview.SwipeMenu;

class FollowMenuItemClickListener implements
		com.melvero.lottorefueling.base.view.swipemenulistview.OnMenuItemClickListener {
	final FollowListActivity activity;

	FollowMenuItemClickListener(FollowListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onMenuItemClick(int position, SwipeMenu menu, int index) {
		activity.deleteFollow(activity.markets.get(position).getId(), position);
	}
	

}
