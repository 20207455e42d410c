/*
 * Supplies the order-list parameters: the base parameters plus paging values and an optional id.
 */
package com.melvero.lottorefueling.drawerlayout.order.protocol;

import android.text.TextUtils;

import com.valvitec.wzframe.request.BaseRequestBean;
import com.valvitec.wzframe.request.RequestResult;

import java.util.HashMap;

public class OrderListRequestBean extends BaseRequestBean{

	/* Post：id，可以不传 */
	
	public String page = "1";
	/**
	 * Defaults are sent unless the caller overwrites them: "1" for page and "20" for num.
	 */
	public String num = "20";
	public String id;
	/**
	 * Always returns a passing result, so nothing is rejected before sending.
	 */
	public RequestResult filter() {
		
		return new RequestResult(true, "", "");
	}

	@Override
	public HashMap<String, String> getParamsHashMap() {
		
		HashMap<String, String> basehashMap = createBaseParamsHashMap();
		// TextUtils.isEmpty is true for both null and "", so the "id" key is left out entirely in
		// either case, while page and num are always sent.
		if (!TextUtils.isEmpty(id)) {
			basehashMap.put("id", this.id);
		}
		
		basehashMap.put("page", this.page);
		basehashMap.put("num", this.num);
		return basehashMap;
	}

}
