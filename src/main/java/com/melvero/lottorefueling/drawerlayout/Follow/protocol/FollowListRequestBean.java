/*
 * Paging and location parameters for the follow-list call, added to the base parameters to form
 * the map FollowListRequest encodes.
 */
package com.melvero.lottorefueling.drawerlayout.Follow.protocol;

import com.valvitec.wzframe.request.BaseRequestBean;
import com.valvitec.wzframe.request.RequestResult;

import java.util.HashMap;

public class FollowListRequestBean extends BaseRequestBean {

	public String id;
	public String page;
	public String num;
	public String lat;
	public String lon;
	/**
	 * The defaults request page 1 with 20 items and empty coordinates; id stays null until it is
	 * assigned.
	 */
	public FollowListRequestBean(){
		page="1";
		num="20";
		lat="";
		lon="";
	}
	public RequestResult filter(){
		// Fixed result; no field is inspected.
		return new RequestResult(true ,"id", "用户id不能为空");
	}
	@Override
	public HashMap<String, String> getParamsHashMap() {
		HashMap<String, String> map = createBaseParamsHashMap();
		map.put("id", id);
		map.put("page", page);
		map.put("num", num);
		map.put("lat", lat);
		map.put("lon", lon);
		return map;
	}
}
