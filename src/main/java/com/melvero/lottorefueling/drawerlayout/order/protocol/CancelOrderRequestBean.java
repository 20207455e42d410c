/*
 * Holds the id and orderid for an order cancellation and adds them to the shared base request
 * parameters.
 */
package com.melvero.lottorefueling.drawerlayout.order.protocol;

import com.valvitec.wzframe.request.BaseRequestBean;
import com.valvitec.wzframe.request.RequestResult;

import java.util.HashMap;

public class CancelOrderRequestBean extends BaseRequestBean{

	public String id;
	public String orderid;
	/**
	 * Always reports a passing result with key orderid, without checking the fields.
	 */
	public RequestResult filter() {
		
		return new RequestResult(true, "orderid", "订单id不能为空");
	}

	@Override
	public HashMap<String, String> getParamsHashMap() {
		
		// Fields added after the base map replace any base entries with the same key.
		HashMap<String, String> basehashMap = createBaseParamsHashMap();
		basehashMap.put("id", this.id);
		basehashMap.put("orderid", this.orderid);
		
		return basehashMap;
	}

}
