package com.melvero.lottorefueling.mainui.protocol;

import com.melvero.lottorefueling.mainui.bean.OilDetailBean;
import com.valvitec.wzframe.request.BaseResponse;

/**
 * 加油站详情r
 */
public class OilDetailR extends BaseResponse {
	private OilDetailBean	content;

	/**
	 * @return the content
	 */
	public OilDetailBean getContent() {
		return content;
	}

	/**
	 * @param content the content to set
	 */
	public void setContent(OilDetailBean content) {
		this.content = content;
	}

	/**
	 * @see java.lang.Object#toString()
	 */
	@Override
	public String toString() {
		return "OilDetailR{" +
				"content=" + content +
				'}';
	}
}
