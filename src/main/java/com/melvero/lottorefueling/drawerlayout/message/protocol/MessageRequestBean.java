/*
 * Parameters for fetching one page of a user's messages of a given type. Paging defaults to page 1
 * with 20 items per page.
 */
package com.melvero.lottorefueling.drawerlayout.message.protocol;

import com.valvitec.wzframe.request.BaseRequestBean;
import com.valvitec.wzframe.request.RequestResult;

import java.util.HashMap;

public class MessageRequestBean extends BaseRequestBean {

	public String id;			//用户ID
	public String type;			//消息类型
	public String page = "1";	//页码
	public String num = "20";		//每页数量
	
	@Override
	public RequestResult filter() {
		return new RequestResult(true, "id", "用户id不能为空");
	}
	
	@Override
	public HashMap<String, String> getParamsHashMap() {
		// Entries are put after the base ones, so they overwrite any base entry with the same key.
		HashMap<String, String> map = super.createBaseParamsHashMap();
		map.put("id", id);
		map.put("type", type);
		map.put("page", page);
		map.put("num", num);
		return map;
	}
}
