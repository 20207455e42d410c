/*
 * Serializable user record that UserManager saves; its fields are public and the login flag starts
 * as false.
 */
package com.melvero.lottorefueling.drawerlayout.user.bean;

import java.io.Serializable;

public class UserBean implements Serializable{
	private static final long serialVersionUID = 1L;
	public String username;
	public String userpwd;
	public UserInfo userInfo;

	public boolean m_bIsLogin = false;
}
