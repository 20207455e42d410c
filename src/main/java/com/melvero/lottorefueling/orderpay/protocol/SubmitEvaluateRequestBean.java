/*
 * Carries the comment fields (id, userid, star, content and orderid) and adds all five to the base
 * parameter map, including any that are null, for SubmitEvaluateRequest to encode.
 */
package com.melvero.lottorefueling.orderpay.protocol;

import com.valvitec.wzframe.request.BaseRequestBean;
import com.valvitec.wzframe.request.RequestResult;

import java.util.HashMap;

public class SubmitEvaluateRequestBean extends BaseRequestBean
{
    public String id;

    public String userid;

    public String star;
    
    public String content;
    
    public String orderid;

    @Override
    public RequestResult filter() {
        return new RequestResult(true, "orderid", "orderid不能为空");
    }

    @Override
    public HashMap<String, String> getParamsHashMap() {
        HashMap<String, String> hashMap = createBaseParamsHashMap();
        hashMap.put("id", id);
        hashMap.put("userid", userid);
        hashMap.put("star", star);
        hashMap.put("content", content);
        hashMap.put("orderid", orderid);
        return hashMap;
    }

}
