/*
 * Mutable holder filled through setters before a route is opened. Coordinates left unset stay 0.0
 * and the name stays null.
 */
package com.melvero.lottorefueling.map.navi.point;

/**
 * One end of a route: its position (AMap's coordinates) and the name shown for it.
 */
public class RoutePoint {
	private double latitude;
	private double longitude;
	/**
	 * Shown as the place name in the map app's route.
	 */
	private String name;

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
