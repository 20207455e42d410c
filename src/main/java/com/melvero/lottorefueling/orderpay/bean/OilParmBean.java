/*
 * Carries the fuel order's pay data between screens, and because it is Serializable it can travel
 * as the "parm" intent extra. Price and coupon are kept as strings, which PayResultHandler turns
 * into numbers through PriceUtil.yuanToFen, and the coupon may be null or empty. toString prints
 * every field.
 */
package com.melvero.lottorefueling.orderpay.bean;

import com.melvero.lottorefueling.mainui.bean.CommentBean;

import java.io.Serializable;
import java.util.List;

public class OilParmBean implements Serializable {
    private String oilPrice;//油价
    /**
     * Gun number, which PayResultHandler copies to the detail bean's oil_gun.
     */
    private String oilGunNo;
    /**
     * Null or empty means no coupon, and PayResultHandler then sends ticket "0".
     */
    private String oilCoupon;
    private String oilHeader;
    private String oilname;//加油站名称
    private String oil_id;//加油站id
    /**
     * Set by InvoiceCheckedListener whenever the invoice box is checked or cleared.
     */
    private boolean isOpenInvoice;//是否开启发票
    /**
     * Serialized with the bean, so when it is non-null its elements must be serializable too.
     */
    private List<CommentBean> commentBeanList;//评论列表

    public List<CommentBean> getCommentBeanList() {
        return commentBeanList;
    }

    public void setCommentBeanList(List<CommentBean> commentBeanList) {
        this.commentBeanList = commentBeanList;
    }

    public String getOilCoupon() {
        return oilCoupon;
    }

    public void setOilCoupon(String oilCoupon) {
        this.oilCoupon = oilCoupon;
    }

    public String getOilHeader() {
        return oilHeader;
    }
    public void setOilHeader(String oilHeader) {
        this.oilHeader = oilHeader;
    }
    public String getOilGunNo() {
        return oilGunNo;
    }

    public void setOilGunNo(String oilGunNo) {
        this.oilGunNo = oilGunNo;
    }

    public String getOilPrice() {
        return oilPrice;
    }

    public void setOilPrice(String oilPrice) {
        this.oilPrice = oilPrice;
    }

    public String getOilname() {
        return oilname;
    }

    public void setOilname(String oilname) {
        this.oilname = oilname;
    }

    public String getOil_id() {
        return oil_id;
    }

    public void setOil_id(String oil_id) {
        this.oil_id = oil_id;
    }

    public boolean isOpenInvoice() {
        return isOpenInvoice;
    }

    public void setOpenInvoice(boolean openInvoice) {
        isOpenInvoice = openInvoice;
    }

    @Override
    public String toString() {
        return "OilParmBean{" +
                "oilPrice='" + oilPrice + '\'' +
                ", oilGunNo='" + oilGunNo + '\'' +
                ", oilCoupon='" + oilCoupon + '\'' +
                ", oilHeader='" + oilHeader + '\'' +
                ", oilname='" + oilname + '\'' +
                ", oil_id='" + oil_id + '\'' +
                ", isOpenInvoice=" + isOpenInvoice +
                ", commentBeanList=" + commentBeanList +
                '}';
    }
}
