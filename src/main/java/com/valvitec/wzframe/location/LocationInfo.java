/*
 * Plain holder for one location result: a status code, address, city, district, and coordinates
 * stored as strings. AMapLocationCallback fills it and sends it to a Handler.
 */
package com.valvitec.wzframe.location;

public class LocationInfo {
	/**
	 * The callback sets 0 for a successful fix; a new instance also starts at 0.
	 */
	private int errorCode;
	private String address;
	private String city;
	/**
	 * Held as text produced by String.valueOf on a double, e.g. "30.25".
	 */
	private String latitude;
	private String longitude;
	private String district; // 区
	
	public int getErrorCode() {
		return errorCode;
	}

	public void setErrorCode(int code) {
		this.errorCode = code;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getAddress() {
		return address;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getCity() {
		return city;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setDistrict(String district) {
		this.district = district;
	}

	public String getDistrict() {
		return district;
	}
	
}
