/*
 * Serializable holder for a page of coupons: a count stored as a string and a list of MarketsBean
 * entries, both null until set.
 */
package com.melvero.lottorefueling.drawerlayout.coupon.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 优惠券列表
 */

public class CouponListBean implements Serializable {
    private String count;//返回数量
    private List<MarketsBean> markets;

    public String getCount() {
        return count;
    }

    public List<MarketsBean> getMarkets() {
        return markets;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public void setMarkets(List<MarketsBean> markets) {
        this.markets = markets;
    }
}
