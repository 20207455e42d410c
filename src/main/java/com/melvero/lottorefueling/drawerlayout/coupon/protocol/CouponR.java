/*
 * Response type for the coupon-list call. Gson fills it from the decoded reply, and the list
 * itself is held in content.
 */
package com.melvero.lottorefueling.drawerlayout.coupon.protocol;

import com.melvero.lottorefueling.drawerlayout.coupon.bean.CouponListBean;
import com.valvitec.wzframe.request.BaseResponse;

public class CouponR extends BaseResponse {
	
	private CouponListBean content;

	public CouponListBean getContent() {
		return content;
	}

	public void setContent(CouponListBean content) {
		this.content = content;
	}
	
}
