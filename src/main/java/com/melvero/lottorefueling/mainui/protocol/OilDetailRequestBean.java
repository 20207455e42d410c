/*
 * Holds the user id and record id for the oil detail request and merges them into the framework's
 * base parameters, which OilDetailRequest serialises as its JSON body.
 */
package com.melvero.lottorefueling.mainui.protocol;

import com.valvitec.wzframe.request.BaseRequestBean;
import com.valvitec.wzframe.request.RequestResult;

import java.util.HashMap;

public class OilDetailRequestBean extends BaseRequestBean {

	public String userid;
	public String id;

	public RequestResult filter() {
		return new RequestResult(true, "id", "用户id不能为空");
	}

	public HashMap<String, String> getParamsHashMap() {
		HashMap<String, String> paramsMap = createBaseParamsHashMap();
		paramsMap.put("userid", userid);
		paramsMap.put("id", id);
		return paramsMap;
	}
}
