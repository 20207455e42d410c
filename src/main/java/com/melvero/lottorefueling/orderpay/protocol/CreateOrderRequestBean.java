/*
 * Collects the create-order fields into the parameter map that CreateOrderRequest encodes,
 * starting from the base parameters supplied by createBaseParamsHashMap.
 */
package com.melvero.lottorefueling.orderpay.protocol;

import android.text.TextUtils;

import com.valvitec.wzframe.request.BaseRequestBean;
import com.valvitec.wzframe.request.RequestResult;

import java.util.HashMap;

public class CreateOrderRequestBean extends BaseRequestBean {
    public String companyid;
    public String oil_gun;
    public String price;
    public String code;
    public String inv;
    public String productid;
    public String id;
    public String pay_type;

    @Override
    public RequestResult filter() {
        return new RequestResult(true, "id", "用户id不能为空");
    }

    @Override
    public HashMap<String, String> getParamsHashMap() {
        HashMap<String, String> hashMap = createBaseParamsHashMap();
        hashMap.put("companyid", companyid);
        hashMap.put("oil_gun", oil_gun);
        hashMap.put("price", price);
        // code and inv are added only when non-empty, so both null and "" leave the key out; every
        // other field is put even when null.
        if (!TextUtils.isEmpty(code)) {
            hashMap.put("code", code);
        }

        if (!TextUtils.isEmpty(inv)) {
            hashMap.put("inv", inv);
        }
        hashMap.put("productid", productid);
        hashMap.put("id", id);
        hashMap.put("pay_type", pay_type);
        return hashMap;
    }
}
