/*
 * Handles a tap on a station row's navigate button. It builds a route from the current location,
 * taken from MainUiManager's LocationProvider, to the station at the bound position. More than one
 * installed map app opens a chooser dialog, exactly one is launched directly, and none falls back
 * to Baidu web navigation. Nothing happens when there is no current location or navApps is null.
 */
package com.melvero.lottorefueling.mainui;

import android.view.View;

import com.melvero.lottorefueling.map.navi.point.BaiduPointConverter;
import com.melvero.lottorefueling.map.navi.point.RoutePoint;
import com.melvero.lottorefueling.map.navi.app.MapMarkerLoader;
import com.melvero.lottorefueling.map.navi.app.NavigatorChooserDialog;

class MarketNavigateListener implements View.OnClickListener {

	final MarketAdapter adapter;
	final int position;

	MarketNavigateListener(MarketAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	public void onClick(View v) {
		if (null != MainUiManager.getInstance().getLocationInfo().getLocation()) {
			RoutePoint start = new RoutePoint();
			// Location coordinates arrive as strings and are parsed as doubles; the city name
			// becomes the start point's label.
			start.setLongitude(Double.parseDouble(MainUiManager.getInstance().getLocationInfo()
					.getLocation().getLon()));
			start.setLatitude(Double.parseDouble(MainUiManager.getInstance().getLocationInfo()
					.getLocation().getLat()));
			start.setName(MainUiManager.getInstance().getLocationInfo().getLocation()
					.getCity_name());

			RoutePoint end = new RoutePoint();
			// The station's y value is used as longitude and its x value as latitude, and the
			// address becomes the end point's label.
			end.setLongitude(Double.parseDouble(adapter.markets.get(position).getMap_y_gao()));
			end.setLatitude(Double.parseDouble(adapter.markets.get(position).getMap_x_gao()));
			end.setName(adapter.markets.get(position).getAddress());

			if (null != adapter.navApps) {
				if (adapter.navApps.size() > 1) {
					NavigatorChooserDialog dialog = new NavigatorChooserDialog(
							adapter.context, start, end, adapter.navApps);
					dialog.show();
				} else if (adapter.navApps.size() == 1) {
					// With a single app, only these two package names launch navigation; any other
					// package does nothing.
					String packageName = adapter.navApps.get(0).getPackageName();
					if (packageName.equals("com.baidu.BaiduMap"))
						MapMarkerLoader.openBaiduNavigation(adapter.context, start, end);
					if (packageName.equals("com.autonavi.minimap"))
						MapMarkerLoader.openAmapNavigation(adapter.context, end);
				} else {
					com.baidu.mapapi.navi.NaviParaOption dNaviPara = new com.baidu.mapapi.navi.NaviParaOption()
							.startPoint(BaiduPointConverter.toBaiduPoint(start))
							.endPoint(BaiduPointConverter.toBaiduPoint(end));
					com.baidu.mapapi.navi.BaiduMapNavigation.openWebBaiduMapNavi(dNaviPara, adapter.context);
				}
			}
		}
	}
}
