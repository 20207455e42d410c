/*
 * Serializable data for one coupon, with every field kept as a string and exposed through plain
 * getters and setters. CouponAdapter reads the validity period, face value and spend threshold
 * from it.
 */
package com.melvero.lottorefueling.drawerlayout.coupon.bean;

import java.io.Serializable;

/**
 * 优惠券
 */

public class MarketsBean implements Serializable {
    private String code;
    private String name;
    /**
     * Read by CouponAdapter as the face value and shown only when non-empty.
     */
    private String price;
    private String oil;
    /**
     * Spend threshold, shown by CouponAdapter inside the 满…元可用 text only when non-empty.
     */
    private String fulsum;
    /**
     * The adapter formats the period only when this is non-empty, with endtime as the other end.
     */
    private String starttime;
    private String endtime;

    public String getCode() {
        return code;
    }

    public String getEndtime() {
        return endtime;
    }

    public String getFulsum() {
        return fulsum;
    }

    public String getName() {
        return name;
    }

    public String getOil() {
        return oil;
    }

    public String getPrice() {
        return price;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    public void setFulsum(String fulsum) {
        this.fulsum = fulsum;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOil(String oil) {
        this.oil = oil;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    @Override
    public String toString() {
        // Lists every field with its raw value; a null field appears as 'null'.
        return "MarketsBean{" +
                "code='" + code + '\'' +
                ", name='" + name + '\'' +
                ", price='" + price + '\'' +
                ", oil='" + oil + '\'' +
                ", fulsum='" + fulsum + '\'' +
                ", starttime='" + starttime + '\'' +
                ", endtime='" + endtime + '\'' +
                '}';
    }
}
