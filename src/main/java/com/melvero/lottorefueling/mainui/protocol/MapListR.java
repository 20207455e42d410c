package com.melvero.lottorefueling.mainui.protocol;

import com.melvero.lottorefueling.mainui.bean.ContentModel;
import com.valvitec.wzframe.request.BaseResponse;

public class MapListR extends BaseResponse {
	private ContentModel	content;

	/**
	 * @return the content
	 */
	public ContentModel getContent() {
		return content;
	}

	/**
	 * @param content the content to set
	 */
	public void setContent(ContentModel content) {
		this.content = content;
	}
}
