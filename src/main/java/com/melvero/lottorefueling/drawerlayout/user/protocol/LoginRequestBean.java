/*
 * Login request body: the base params plus username, password and cityname, which
 * UserManager.autoLogin fills in.
 */
package com.melvero.lottorefueling.drawerlayout.user.protocol;

import com.valvitec.wzframe.request.BaseRequestBean;
import com.valvitec.wzframe.request.RequestResult;

import java.util.HashMap;

public class LoginRequestBean extends BaseRequestBean {
	public String username;
	public String password;
	public String cityname;
	
	public RequestResult filter() {
		// Always reports success, so no field is checked before sending; empty or null values are
		// sent unchanged.
		return new RequestResult(true, "", "");
	}
	
	public HashMap<String, String> getParamsHashMap() {
		HashMap<String, String> infoMap = createBaseParamsHashMap();
		infoMap.put("username", username);
		infoMap.put("password", password);
		infoMap.put("cityname", cityname);

		return infoMap;
	}

}
