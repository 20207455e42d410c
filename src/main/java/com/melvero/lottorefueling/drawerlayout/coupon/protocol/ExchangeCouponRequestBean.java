/*
 * Request body for the coupon exchange. getParamsHashMap starts from createBaseParamsHashMap's
 * base parameters and adds the user id and the code under the keys id and code.
 */
package com.melvero.lottorefueling.drawerlayout.coupon.protocol;

import com.valvitec.wzframe.request.BaseRequestBean;
import com.valvitec.wzframe.request.RequestResult;

import java.util.HashMap;

public class ExchangeCouponRequestBean extends BaseRequestBean {

	public String id;	//用户ID
	public String code;	//兑换码

	@Override
	public RequestResult filter() {
		return new RequestResult(true, "code", "兑换码不能为空");
	}

	@Override
	public HashMap<String, String> getParamsHashMap() {
		HashMap<String, String> params = createBaseParamsHashMap();
		params.put("id", id);
		params.put("code", code);
		return params;
	}
}
