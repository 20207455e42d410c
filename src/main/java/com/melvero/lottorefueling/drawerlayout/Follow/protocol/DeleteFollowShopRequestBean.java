/*
 * Holds userid and id for the delete-follow call and adds them to the base parameters, forming the
 * map that DeleteFollowRequest encodes.
 */
package com.melvero.lottorefueling.drawerlayout.Follow.protocol;

import com.valvitec.wzframe.request.BaseRequestBean;
import com.valvitec.wzframe.request.RequestResult;

import java.util.HashMap;

public class DeleteFollowShopRequestBean extends BaseRequestBean  {

	public String  userid;
	public String  id;

	public RequestResult filter(){
		// Returns the same fixed result whatever userid and id hold.
		return new RequestResult(true ,"id", "用户id不能为空");
	}
	@Override
	public HashMap<String, String> getParamsHashMap() {
		HashMap<String, String> map = createBaseParamsHashMap();
		map.put("userid", userid);
		map.put("id", id);
		return map;
	}
}
