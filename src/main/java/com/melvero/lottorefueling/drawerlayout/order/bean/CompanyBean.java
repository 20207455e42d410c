/*
 * Serializable, read-only holder of a station's icon, name and address, exposed through getters
 * only.
 */
package com.melvero.lottorefueling.drawerlayout.order.bean;

import java.io.Serializable;

/**
 * 订单所属的加油站
 */
public class CompanyBean implements Serializable {

	private static final long serialVersionUID = 1L;
	private String icon;
	private String name;
	private String address;

	public String getIcon() {
		return icon;
	}

	public String getName() {
		return name;
	}

	public String getAddress() {
		return address;
	}
}
