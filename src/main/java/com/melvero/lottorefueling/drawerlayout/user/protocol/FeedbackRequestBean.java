/*
 * Request body for feedback. It has the base params plus "id" and "content", and filter accepts
 * every bean.
 */
package com.melvero.lottorefueling.drawerlayout.user.protocol;

import com.valvitec.wzframe.request.BaseRequestBean;
import com.valvitec.wzframe.request.RequestResult;

import java.util.HashMap;

public class FeedbackRequestBean extends BaseRequestBean {
	public String id;
	public String content;
	
	public RequestResult filter() {
		return new RequestResult(true, "", "");
	}
	
	public HashMap<String, String> getParamsHashMap() {
		// Starts from the common fields of createBaseParamsHashMap and adds id and content; any
		// unset field is put in as null.
		HashMap<String, String> infoMap = createBaseParamsHashMap();

		infoMap.put("id", id);
		infoMap.put("content", content);

		return infoMap;
	}

}
