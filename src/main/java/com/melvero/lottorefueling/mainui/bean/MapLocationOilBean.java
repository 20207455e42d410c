/*
 * Wraps a station count together with the station list. Setting one does not touch the other, so
 * count can differ from markets.size(), and whoever fills the bean must keep the two consistent.
 */
package com.melvero.lottorefueling.mainui.bean;

import java.io.Serializable;
import java.util.List;

public class MapLocationOilBean implements Serializable {
    /**
     * 序列化显示加油站集合
     **/
    private static final long serialVersionUID = 1L;

    /**
     * 加油站个数
     */
    private int count;

    /**
     * 加油站  集合
     */
    private List<FollowListMarkets> markets;

    public int getCount() {
        return count;
    }

    public List<FollowListMarkets> getMarkets() {
        return markets;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setMarkets(List<FollowListMarkets> markets) {
        this.markets = markets;
    }
}
