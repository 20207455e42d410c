/*
 * Holds one serializable location: latitude and longitude as strings, city, district, street
 * address and an integer type, all set by the constructor and only read afterwards.
 */
package com.melvero.lottorefueling.map.bean;

import java.io.Serializable;

public class WzLoc implements Serializable{
	private int nLocType = 0;
	private String lat = "0";
	private String lon = "0";
	private String city_name = "";
	private String district = "";
	private String addr = "";

	public WzLoc(int nLocType, String lat, String lon, String cityname, String district,
			String addr) {
		super();
		this.nLocType = nLocType;
		this.lat = lat;
		this.lon = lon;
		this.city_name = cityname;
		// district is the located district and addr the street address.
		this.district=district;
		this.addr = addr;
	}

	public String getAddr() {
		return addr;
	}

	public String getCity_name() {
		return city_name;
	}

	public String getDistrict() {
		return district;
	}

	public String getLat() {
		return lat;
	}

	public String getLon() {
		return lon;
	}

	public int getnLocType() {
		return nLocType;
	}
	
	/**
	 * True unless a coordinate is exactly "0", the default; the test is textual, so "0.0" or null
	 * counts as set.
	 */
	public boolean isLocation() {
		return !"0".equals(lat) && !"0".equals(lon);
	}
}
