/*
 * Holds the order details returned by the create-order call: IP, order id, pay type, price and
 * update time. Every field is a plain string that Gson fills from the decoded JSON reply. Getters
 * and setters give callers access, and Serializable lets the object pass where Java serialization
 * is needed.
 */
package com.melvero.lottorefueling.orderpay.protocol;

import java.io.Serializable;

public class CreateOrderBean implements Serializable
{
    private String ip;

    private String orderid;

    private String pay_type;

    private String price;

    private String updatetime;

    public String getIp()
    {
        return ip;
    }

    public String getOrderid()
    {
        return orderid;
    }

    public String getPay_type()
    {
        return pay_type;
    }

    public String getPrice()
    {
        return price;
    }

    public String getUpdatetime()
    {
        return updatetime;
    }

    public void setIp(String ip)
    {
        this.ip = ip;
    }

    public void setOrderid(String orderid)
    {
        this.orderid = orderid;
    }

    public void setPay_type(String pay_type)
    {
        this.pay_type = pay_type;
    }

    public void setPrice(String price)
    {
        this.price = price;
    }

    public void setUpdatetime(String updatetime)
    {
        this.updatetime = updatetime;
    }

}
