/*
 * Carries one saved title between InvoiceDatabase and its callers; only the title column is
 * mapped, not the row id.
 */
package com.melvero.lottorefueling.base.datebase.bean;

/**
 * 类描述：本地保存的一条发票抬头
 */
public class InvDbBean {
    private String inv_title;

    public String getInv_title() {
        return inv_title;
    }

    public void setInv_title(String inv_title) {
        this.inv_title = inv_title;
    }
}
