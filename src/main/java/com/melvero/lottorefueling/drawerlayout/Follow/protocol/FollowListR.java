/*
 * Gson target for the follow-list reply: BaseResponse status and message plus the payload from the
 * "content" key.
 */
package com.melvero.lottorefueling.drawerlayout.Follow.protocol;

import com.melvero.lottorefueling.mainui.bean.MapLocationOilBean;
import com.valvitec.wzframe.request.BaseResponse;

public class FollowListR extends BaseResponse{

	/**
	 * Stays null when the reply JSON has no "content" key.
	 */
	private MapLocationOilBean content;

	public MapLocationOilBean getContent() {
		return content;
	}

	public void setContent(MapLocationOilBean content) {
		this.content = content;
	}
	
}
