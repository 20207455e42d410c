/*
 * Holds the parameters of a coupon-list query: the base parameters plus id, page and num, which
 * default to page 1 with 20 items. getParamsHashMap merges them into the map that CouponRequest
 * turns into its JSON body.
 */
package com.melvero.lottorefueling.drawerlayout.coupon.protocol;

import com.valvitec.wzframe.request.BaseRequestBean;
import com.valvitec.wzframe.request.RequestResult;

import java.util.HashMap;

public class CouponRequestBean extends BaseRequestBean {

	public String id;
	public String page = "1";
	public String num = "20";

	public RequestResult filter() {

		return new RequestResult(true, "id", "用户id不能为空");
	}

	public HashMap<String, String> getParamsHashMap() {

		HashMap<String, String> params = createBaseParamsHashMap();
		
		//结构化参数供子类存放参数
		params.put("id", id);
		params.put("page", page);
		params.put("num", num);
		
	
		return params;
	}
}
