/*
 * Order-list answer: BaseResponse's status and message plus the content block that Gson fills from
 * the JSON key "content".
 */
package com.melvero.lottorefueling.drawerlayout.order.protocol;

import com.melvero.lottorefueling.drawerlayout.order.bean.OrderListBean;
import com.valvitec.wzframe.request.BaseResponse;

public class OrderListR extends BaseResponse {

	private OrderListBean content;

	public OrderListBean getContent() {
		return content;
	}

	public void setContent(OrderListBean content) {
		this.content = content;
	}

}
