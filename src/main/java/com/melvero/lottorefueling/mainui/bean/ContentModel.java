/*
 * Groups the content of the map list reply: car entries, brand and type strings, invoice options
 * and the nearby stations. Gson fills it as the content of MapListR. Unset lists stay null rather
 * than empty, so readers must check them before iterating.
 */
package com.melvero.lottorefueling.mainui.bean;

import java.io.Serializable;
import java.util.List;

public class ContentModel implements Serializable {
	/** serialVersionUID */
	private static final long	serialVersionUID	= 1L;
	private List<CarBean> car;
	private String car_brand;
	private String car_type;
	private List<InvBean> inv;
	/**
	 * This is the same station type that the search list and the station map bean use.
	 */
	private List<FollowListMarkets> markets;

	public List<CarBean> getCar() {
		return car;
	}

	public String getCar_brand() {
		return car_brand;
	}

	public String getCar_type() {
		return car_type;
	}

	public List<InvBean> getInv() {
		return inv;
	}

	public List<FollowListMarkets> getMarkets() {
		return markets;
	}

	public void setCar(List<CarBean> car) {
		this.car = car;
	}

	public void setCar_brand(String car_brand) {
		this.car_brand = car_brand;
	}

	public void setCar_type(String car_type) {
		this.car_type = car_type;
	}

	public void setInv(List<InvBean> inv) {
		this.inv = inv;
	}

	public void setMarkets(List<FollowListMarkets> markets) {
		this.markets = markets;
	}
}
