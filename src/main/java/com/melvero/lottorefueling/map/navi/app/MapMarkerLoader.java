/*
 * Finds which of two known navigation apps are installed by asking the PackageManager for each
 * package. It then starts driving navigation in one of them by building that app's URI scheme and
 * sending an ACTION_VIEW intent limited to its package. NavigatorChooserDialog builds its rows
 * from the returned list and calls the matching open method.
 */
package com.melvero.lottorefueling.map.navi.app;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.melvero.lottorefueling.map.navi.point.RoutePoint;

import java.util.ArrayList;
import java.util.List;

/**
 * Finds the installed map apps (Baidu Maps, AMap) and opens navigation in one of them.
 */
public class MapMarkerLoader {
	public static final String BAIDU_MAP = "com.baidu.BaiduMap";
	public static final String AMAP = "com.autonavi.minimap";

	public static List<MapMarkerItem> getInstalledMapApps(Context context) {
		String[][] apps = { { BAIDU_MAP, "百度地图" }, { AMAP, "高德地图" } };
		List<MapMarkerItem> installed = new ArrayList<MapMarkerItem>();
		for (String[] app : apps) {
			try {
				// Throws NameNotFoundException when the package is absent, which just leaves the
				// app out. The list keeps the array's order, and an empty list means neither app
				// is installed.
				context.getPackageManager().getPackageInfo(app[0], 0);
				installed.add(new MapMarkerItem(app[0], app[1]));
			} catch (PackageManager.NameNotFoundException e) {
				// not installed
			}
		}
		return installed;
	}

	/** Route from start to end in Baidu Maps, which reads AMap's coordinates as gcj02. */
	public static void openBaiduNavigation(Context context, RoutePoint start, RoutePoint end) {
		open(context, BAIDU_MAP, "baidumap://map/direction?origin=" + point(start) + "&destination="
				+ point(end) + "&mode=driving&coord_type=gcj02&src=" + context.getPackageName());
	}

	/** Navigation to end in AMap, which starts from where the device is. */
	public static void openAmapNavigation(Context context, RoutePoint end) {
		open(context, AMAP, "androidamap://navi?sourceApplication=" + context.getPackageName() + "&poiname="
				+ Uri.encode(end.getName()) + "&lat=" + end.getLatitude() + "&lon=" + end.getLongitude()
				+ "&dev=0&style=2");
	}

	private static String point(RoutePoint point) {
		// Example: lat 39.9, lon 116.4 and name "A B" give latlng:39.9,116.4|name:A%20B. Only the
		// name is encoded.
		return "latlng:" + point.getLatitude() + "," + point.getLongitude() + "|name:" + Uri.encode(point.getName());
	}

	private static void open(Context context, String packageName, String uri) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
		// Pinning the package keeps any other app that handles the scheme from receiving the
		// intent. FLAG_ACTIVITY_NEW_TASK lets a non-activity context start it.
		intent.setPackage(packageName);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
