/*
 * Serializable value holder for area, market, mobile and user id strings. It has plain getters and
 * setters with no checking, and every field starts as null.
 */
package com.melvero.lottorefueling.drawerlayout.user.bean;

import java.io.Serializable;

public class LoginGlobal implements Serializable{
	/**
	 * A fixed serialVersionUID keeps earlier serialized instances readable as long as the fields
	 * stay compatible.
	 */
	private static final long serialVersionUID = 1L;
	private String areaid;
	private String marketid;
	private String mobile;
	private String userid;
	/**
	 * @return the serialversionuid
	 */
	public static long getSerialVersionUID() {
		return serialVersionUID;
	}
	/**
	 * @return the areaid
	 */
	public String getAreaid() {
		return areaid;
	}
	/**
	 * @return the marketid
	 */
	public String getMarketid() {
		return marketid;
	}
	/**
	 * @return the mobile
	 */
	public String getMobile() {
		return mobile;
	}
	/**
	 * @return the userid
	 */
	public String getUserid() {
		return userid;
	}
	/**
	 * @param areaid the areaid to set
	 */
	public void setAreaid(String areaid) {
		this.areaid = areaid;
	}
	/**
	 * @param marketid the marketid to set
	 */
	public void setMarketid(String marketid) {
		this.marketid = marketid;
	}
	/**
	 * @param mobile the mobile to set
	 */
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	/**
	 * @param userid the userid to set
	 */
	public void setUserid(String userid) {
		this.userid = userid;
	}
	
	
}
