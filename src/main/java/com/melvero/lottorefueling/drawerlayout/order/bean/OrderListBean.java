/*
 * Holds one order-list answer as a count, kept as a string, and the list of order entries, which
 * Gson fills by field name from the decoded response.
 */
package com.melvero.lottorefueling.drawerlayout.order.bean;

import java.io.Serializable;
import java.util.List;

public class OrderListBean implements Serializable{

	private static final long serialVersionUID = 1L;
	private String count;
	private List<OrderListInnerBean> orders;

	public String getCount() {
		return count;
	}

	public List<OrderListInnerBean> getOrders() {
		return orders;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public void setOrders(List<OrderListInnerBean> orders) {
		this.orders = orders;
	}

}
