/*
 * Carries the id and username for the update call on top of BaseRequestBean's base parameters;
 * filter always reports the request as valid.
 */
package com.melvero.lottorefueling.drawerlayout.user.protocol;

import com.valvitec.wzframe.request.BaseRequestBean;
import com.valvitec.wzframe.request.RequestResult;

import java.util.HashMap;

public class UpdatePhoneRequestBean extends BaseRequestBean {
	
	public RequestResult filter() {
		RequestResult result = new RequestResult(true, "", "");
		return result;
	}

	public HashMap<String, String> getParamsHashMap() {
		HashMap<String, String> pData = createBaseParamsHashMap();
		pData.put("id", id);
		pData.put("username", username);
		return pData;
	}
	
	/**
	 * Must be set before UpdatePhoneRequest.run, which reads them through getParamsHashMap.
	 */
	public String id;
	public String username;
}
