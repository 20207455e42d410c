/*
 * Describes one order entry as Gson builds it from the decoded order-list JSON, nested inside
 * OrderListBean's list. Every scalar is kept as the raw string the server sent, so price, state
 * and time are never converted or checked here. The company and the comment list are nested
 * objects that Gson fills the same way. Because Gson matches JSON keys to field names, the
 * underscore and lower-case names have to match the server's keys exactly. Renaming a field leaves
 * it null after parsing, with no error.
 */
package com.melvero.lottorefueling.drawerlayout.order.bean;

import com.melvero.lottorefueling.mainui.bean.CommentBean;

import java.io.Serializable;
import java.util.List;

public class OrderListInnerBean implements Serializable{

	private static final long serialVersionUID = 1L;
	
	private List<CommentBean> comment;
	private CompanyBean company;
	/**
	 * Both id and orderid are kept; nothing here ties one to the other.
	 */
	private String id;
	private String oil_gun;
	private String orderid; 
	
	private String price;
	private String product;
	private String state;
	private String ticket;
	private String updatetime;

	public List<CommentBean> getComment() {
		return comment;
	}
	public CompanyBean getCompany() {
		return company;
	}
	public String getId() {
		return id;
	}
	public String getOil_gun() {
		return oil_gun;
	}
	public String getOrderid() {
		return orderid;
	}
	public String getPrice() {
		return price;
	}
	public String getProduct() {
		return product;
	}
	public String getState() {
		return state;
	}
	public String getTicket() {
		return ticket;
	}

	public String getUpdatetime() {
		return updatetime;
	}
	public void setComment(List<CommentBean> comment) {
		this.comment = comment;
	}
	public void setCompany(CompanyBean company) {
		this.company = company;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setOil_gun(String oil_gun) {
		this.oil_gun = oil_gun;
	}
	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}
	public void setPrice(String price) {
		this.price = price;
	}

	public void setProduct(String product) {
		this.product = product;
	}
	public void setState(String state) {
		this.state = state;
	}

	public void setTicket(String ticket) {
		this.ticket = ticket;
	}


	public void setUpdatetime(String updatetime) {
		this.updatetime = updatetime;
	}

}
