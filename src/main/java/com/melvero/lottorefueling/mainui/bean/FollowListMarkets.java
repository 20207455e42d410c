/*
 * Describes one fuel station as the server lists it: name, address, icon, distance, activity text,
 * star rating, map coordinates and a list of its fuel prices. All scalar values are kept as the
 * server's strings. Being Serializable lets the search list pass a whole station to the detail
 * screen as an Intent extra.
 */
package com.melvero.lottorefueling.mainui.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 加油站
 */
public class FollowListMarkets implements Serializable {
	private String activity;
	private String address;
	private String distance;
	private String icon;
	private String id;
	/**
	 * The coordinate pair is held as two strings, and nothing here parses or validates them, so
	 * malformed values surface only where they are read.
	 */
	private String map_x_gao;
	private String map_y_gao;
	private String name;
	private List<OilBean> oil;
	private String stars;

	public String getActivity() {
		return activity;
	}

	public String getAddress() {
		return address;
	}

	public String getDistance() {
		return distance;
	}

	public String getIcon() {
		return icon;
	}

	public String getId() {
		return id;
	}

	public String getMap_x_gao() {
		return map_x_gao;
	}

	public String getMap_y_gao() {
		return map_y_gao;
	}

	public String getName() {
		return name;
	}

	public List<OilBean> getOil() {
		return oil;
	}

	public String getStars() {
		return stars;
	}

	public void setActivity(String activity) {
		this.activity = activity;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setMap_x_gao(String map_x_gao) {
		this.map_x_gao = map_x_gao;
	}

	public void setMap_y_gao(String map_y_gao) {
		this.map_y_gao = map_y_gao;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOil(List<OilBean> oil) {
		this.oil = oil;
	}

	public void setStars(String stars) {
		this.stars = stars;
	}

}
