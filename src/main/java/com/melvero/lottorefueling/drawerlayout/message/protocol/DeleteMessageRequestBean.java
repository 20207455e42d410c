/*
 * Holds the message and user IDs for a delete call and adds them as "msgid" and "id" to the base
 * parameter map that DeleteMessageRequest encodes.
 */
package com.melvero.lottorefueling.drawerlayout.message.protocol;

import com.valvitec.wzframe.request.BaseRequestBean;
import com.valvitec.wzframe.request.RequestResult;

import java.util.HashMap;

public class DeleteMessageRequestBean extends BaseRequestBean {

	public String msgid;		//消息ID
	public String id;			//用户ID
	
	@Override
	public RequestResult filter() {
		return new RequestResult(true, "msgid", "msgid不能为空");
	}
	
	@Override
	public HashMap<String, String> getParamsHashMap() {
		HashMap<String, String> map = super.createBaseParamsHashMap();
		map.put("msgid", msgid);
		map.put("id", id);
		return map;
	}

}
