/*
 * Serializable profile that arrives as LoginR's content in the login reply. Its getters and
 * setters do no checking, and all fields start as null.
 */
package com.melvero.lottorefueling.drawerlayout.user.bean;

import java.io.Serializable;

public class UserInfo implements Serializable{
	
	private static final long serialVersionUID = 1L;
	private String username;
	private String oil_type;
	private String car_brand;
	private String id;
	
	/**
	 * @return the car_brand
	 */
	public String getCar_brand() {
		return car_brand;
	}
	/**
	 * @return the id
	 */
	public String getId() {
		// This is the value that UserManager.getUserId returns and that saveUser stores as the
		// last user id.
		return id;
	}
	/**
	 * @return the oil_type
	 */
	public String getOil_type() {
		return oil_type;
	}
	/**
	 * @return the username
	 */
	public String getUsername() {
		return username;
	}
	/**
	 * @param car_brand the car_brand to set
	 */
	public void setCar_brand(String car_brand) {
		this.car_brand = car_brand;
	}
	/**
	 * @param id the id to set
	 */
	public void setId(String id) {
		this.id = id;
	}
	/**
	 * @param oil_type the oil_type to set
	 */
	public void setOil_type(String oil_type) {
		this.oil_type = oil_type;
	}
	/**
	 * @param username the username to set
	 */
	public void setUsername(String username) {
		this.username = username;
	}
	
	
	
}
