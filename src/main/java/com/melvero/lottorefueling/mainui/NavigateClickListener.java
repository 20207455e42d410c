/*
 * Starts navigation from the user's last located position to one followed station. The start point
 * comes from the MainActivity string fields that LocationHandler fills, and the end point comes
 * from the FollowListMarkets item. The route then goes to a chooser dialog, to a single installed
 * map app or to web navigation, depending on how many entries the activity's navApps list holds.
 */
package com.melvero.lottorefueling.mainui;

import android.text.TextUtils;
import android.view.View;

import com.melvero.lottorefueling.map.navi.point.BaiduPointConverter;
import com.melvero.lottorefueling.map.navi.point.RoutePoint;
import com.melvero.lottorefueling.map.navi.app.MapMarkerLoader;
import com.melvero.lottorefueling.map.navi.app.NavigatorChooserDialog;
import com.melvero.lottorefueling.mainui.bean.FollowListMarkets;

class NavigateClickListener implements View.OnClickListener {
    final MainActivity activity;
    final FollowListMarkets markets;

    NavigateClickListener(MainActivity act, FollowListMarkets item) {
        this.activity = act;
        this.markets = item;
    }

    @Override
    public void onClick(View v) {
        // The start point uses the longitude and latitude strings that LocationHandler stores.
        // Before the first location arrives these are not set and the click is ignored.
        if (TextUtils.isEmpty(activity.longitude) || TextUtils.isEmpty(activity.latitude)) {
            return;
        }
        RoutePoint startPoint = new RoutePoint();
        // parseDouble throws NumberFormatException if a stored coordinate is not numeric; the
        // emptiness check above rules out only empty strings.
        startPoint.setLongitude(Double.parseDouble(activity.longitude));
        startPoint.setLatitude(Double.parseDouble(activity.latitude));
        startPoint.setName(activity.address);

        RoutePoint endPoint = new RoutePoint();
        // getMap_y_gao supplies the station's longitude and getMap_x_gao its latitude.
        endPoint.setLongitude(Double.parseDouble(markets.getMap_y_gao()));
        endPoint.setLatitude(Double.parseDouble(markets.getMap_x_gao()));
        endPoint.setName(markets.getAddress());

        // A null navApps list skips navigation entirely, while an empty list goes to the web
        // navigation fallback below.
        if (activity.navApps != null) {
            if (activity.navApps.size() > 1) {
                NavigatorChooserDialog dialog = new NavigatorChooserDialog(activity, startPoint, endPoint, activity.navApps);
                dialog.show();
            } else if (activity.navApps.size() == 1) {
                // With exactly one app, only the two package names below are handled, and any
                // other package leaves the click with no effect. The second app is given only the
                // end point.
                String packageName = activity.navApps.get(0).getPackageName();

                if (packageName.equals("com.baidu.BaiduMap")) {
                    MapMarkerLoader.openBaiduNavigation(activity.context, startPoint, endPoint);
                }

                if (packageName.equals("com.autonavi.minimap")) {
                    MapMarkerLoader.openAmapNavigation(activity.context, endPoint);
                }
            } else {
                // 未安装地图应用时使用百度地图SDK导航
                com.baidu.mapapi.navi.NaviParaOption para = new com.baidu.mapapi.navi.NaviParaOption()
                        .startPoint(BaiduPointConverter.toBaiduPoint(startPoint))
                        .endPoint(BaiduPointConverter.toBaiduPoint(endPoint));

                com.baidu.mapapi.navi.BaiduMapNavigation.openWebBaiduMapNavi(para, activity);
            }
        }
    }
}
