/*
 * Holds one fuel grade at a station: the grade name, the current and earlier price as strings, and
 * the gun labels that dispense it. The station bean and the detail bean each keep a list of these.
 */
package com.melvero.lottorefueling.mainui.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 油品价格bean
 */
public class OilBean implements Serializable {
    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = 1L;
    private String before_price;
    private String oil;
    /**
     * Gun labels stay as strings, and the list is null when the reply omits it.
     */
    private List<String> oil_gun;
    private String oil_price;

    public String getBefore_price() {
        return before_price;
    }

    public String getOil() {
        return oil;
    }

    public List<String> getOil_gun() {
        return oil_gun;
    }

    public String getOil_price() {
        return oil_price;
    }

    public void setBefore_price(String before_price) {
        this.before_price = before_price;
    }

    public void setOil(String oil) {
        this.oil = oil;
    }

    public void setOil_gun(List<String> oil_gun) {
        this.oil_gun = oil_gun;
    }

    public void setOil_price(String oil_price) {
        this.oil_price = oil_price;
    }

    /**
     * Builds a one-line debug string from all four fields.
     */
    @Override
    public String toString() {
        return "OilBean{" +
                "before_price='" + before_price + "" +
                oil + "'" +
                ", oil_price='" + oil_price + "" +
                oil_gun +
                '}';
    }
}
