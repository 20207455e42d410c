/*
 * Shifts a point by turning its longitude and latitude into a radius and an angle, nudging both,
 * and adding fixed offsets.
 */
package com.melvero.lottorefueling.map.navi.point;

import com.baidu.mapapi.model.LatLng;

/**
 * Converts a route point from AMap's coordinates (GCJ-02) to Baidu's (BD-09).
 */
public class BaiduPointConverter {
	private static final double X_PI = Math.PI * 3000.0 / 180.0;

	public static LatLng toBaiduPoint(RoutePoint point) {
		double x = point.getLongitude();
		double y = point.getLatitude();
		double z = Math.sqrt(x * x + y * y) + 0.00002 * Math.sin(y * X_PI);
		double theta = Math.atan2(y, x) + 0.000003 * Math.cos(x * X_PI);
		// Example: lat 0, lon 0 gives z 0, so the result is lat 0.006, lon 0.0065.
		return new LatLng(z * Math.sin(theta) + 0.006, z * Math.cos(theta) + 0.0065);
	}
}
