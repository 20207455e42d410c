/*
 * Opens the follow list screen and gives FollowListActivity the user id and location it puts into
 * its requests.
 */
package com.melvero.lottorefueling.drawerlayout.Follow;

import android.content.Intent;

import com.melvero.lottorefueling.drawerlayout.DrawerFacade;
import com.melvero.lottorefueling.mainui.MainActivity;
import com.melvero.lottorefueling.map.LocationProvider;

/**
 * Created on first call; the location and user id lookups are forwarded to DrawerFacade.
 */
public class FollowListLauncher {

	private static FollowListLauncher instance = null;

	public static FollowListLauncher getInstance() {
		if (instance == null) {
			instance = new FollowListLauncher();
		}
		return instance;
	}

	// 打开关注列表
	public void openFollowList(MainActivity context) {
		// Only the screen is started, with no extras; the activity loads its own data.
		context.startActivity(new Intent(context, FollowListActivity.class));
	} 

	// 获取定位信息
	public synchronized LocationProvider getLocationInfo() {

		// Locks this instance, and DrawerFacade then locks its own.
		return DrawerFacade.getInstance().getLocationInfo();
	}

	// 获取用户id
	public String getUserId() {
		return DrawerFacade.getInstance().getUserId();
	}

}
