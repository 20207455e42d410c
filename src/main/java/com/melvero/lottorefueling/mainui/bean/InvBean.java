/*
 * Pairs an invoice option's id with its text; ContentModel carries a list of these from the map
 * list reply.
 */
package com.melvero.lottorefueling.mainui.bean;

import java.io.Serializable;

/**
 * 发票
 */
public class InvBean implements Serializable {
	private String	id;
	private String	invoice;

	public String getId() {
		return id;
	}

	public String getInvoice() {
		return invoice;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setInvoice(String invoice) {
		this.invoice = invoice;
	}

}
