/*
 * Login reply parsed by Gson. Beyond what BaseResponse holds, it carries a UserInfo, which
 * UserManager stores as userInfo.
 */
package com.melvero.lottorefueling.drawerlayout.user.protocol;

import com.melvero.lottorefueling.drawerlayout.user.bean.UserInfo;
import com.valvitec.wzframe.request.BaseResponse;

public class LoginR extends BaseResponse {
	private UserInfo content;

	public UserInfo getContent() {
		return content;
	}

	public void setContent(UserInfo content) {
		this.content = content;
	}

}
