/*
 * Starts navigation from the user's current location to a followed station when a row's navigate
 * button is tapped. The route's end is read from the adapter's list at the stored position and the
 * start from MainUiManager's location. The installed map apps the adapter found decide whether a
 * chooser, a single app or a web page opens.
 */
package com.melvero.lottorefueling.drawerlayout.Follow;

import android.text.TextUtils;
import android.view.View;

import com.melvero.lottorefueling.mainui.MainUiManager;
import com.melvero.lottorefueling.map.navi.point.BaiduPointConverter;
import com.melvero.lottorefueling.map.navi.point.RoutePoint;
import com.melvero.lottorefueling.map.navi.app.MapMarkerLoader;
import com.melvero.lottorefueling.map.navi.app.NavigatorChooserDialog;
import com.melvero.lottorefueling.mainui.bean.FollowListMarkets;

class MapNavigateClickListener implements android.view.View.OnClickListener {
	final FollowListAdapter adapter;
	final FollowListMarkets markets;
	final int position;

	MapNavigateClickListener(FollowListAdapter adapter,
			FollowListMarkets markets, int position) {
		this.adapter = adapter;
		this.markets = markets;
		this.position = position;

	}

	@Override
	public void onClick(View v) {
		// Stations without map_x_gao get no navigation.
		if (!TextUtils.isEmpty(markets.getMap_x_gao().trim())) {
			// Without a current location nothing happens.
			if (MainUiManager.getInstance().getLocationInfo().getLocation() == null) {
				return;
			}

			RoutePoint routestart = new RoutePoint();
			routestart.setLongitude(Double.parseDouble(MainUiManager
					.getInstance().getLocationInfo().getLocation().getLon()));
			routestart.setLatitude(Double.parseDouble(MainUiManager
					.getInstance().getLocationInfo().getLocation().getLat()));
			routestart.setName(MainUiManager.getInstance()
					.getLocationInfo().getLocation().getCity_name());

			// map_y_gao supplies the longitude and map_x_gao the latitude.
			RoutePoint routeend = new RoutePoint();
			routeend.setLongitude(Double
					.parseDouble(adapter.markets.get(
							position)
							.getMap_y_gao()));
			routeend.setLatitude(Double
					.parseDouble(adapter.markets.get(
							position).getMap_x_gao()));
			routeend.setName(adapter.markets.get(
					position).getAddress());

			// A null mapApps starts nothing; more than one app opens a chooser over at most the
			// five the adapter keeps.
			if (adapter.mapApps != null) {
				if (adapter.mapApps.size() > 1) {
					NavigatorChooserDialog dialog = new NavigatorChooserDialog(
							adapter.context, routestart,
							routeend, adapter.mapApps);
					dialog.show();
				} else if (adapter.mapApps.size() == 1) {
					String packageName = adapter.mapApps.get(0)
							.getPackageName();
					// With one app, only these two package names are handled; any other single app
					// starts nothing, and the second gets just the end point.
					if (packageName
							.equals("com.baidu.BaiduMap")) {
						MapMarkerLoader
								.openBaiduNavigation(adapter.context,
										routestart,
										routeend);
					}
					if (packageName
							.equals("com.autonavi.minimap")) {
						MapMarkerLoader
								.openAmapNavigation(adapter.context,
										routeend);
					}
				} else if (adapter.mapApps.size() == 0) {

					// With no app installed, the route opens in a web page through the map SDK,
					// with both points converted by BaiduPointConverter.
					com.baidu.mapapi.navi.BaiduMapNavigation.openWebBaiduMapNavi(
							new com.baidu.mapapi.navi.NaviParaOption().startPoint(
									BaiduPointConverter
											.toBaiduPoint(routestart))
									.endPoint(BaiduPointConverter
											.toBaiduPoint(routeend)),
							adapter.context);
				}
			}
		}
	}
}
