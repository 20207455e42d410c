/*
 * Supplies the follow call's parameters: the shared base map plus userid and the station id, both
 * sent as they are even when null. filter always returns the same result naming userid.
 */
package com.melvero.lottorefueling.mainui.protocol;

import com.valvitec.wzframe.request.BaseRequestBean;
import com.valvitec.wzframe.request.RequestResult;

import java.util.HashMap;

/**
 * 关注请求 bean
 */
public class LikeRequestBean extends BaseRequestBean {
	public String id;
	public String userid;

	public RequestResult filter() {
		return new RequestResult(true, "userid", "");
	}

	public HashMap< String, String > getParamsHashMap() {
		// 父类中创建公共请求HashMap对象
		HashMap< String, String > hashMap = createBaseParamsHashMap();
		hashMap.put("userid", userid);
		hashMap.put("id", id);
		return hashMap;
	}
}
