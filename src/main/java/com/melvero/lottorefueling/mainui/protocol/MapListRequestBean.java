/*
 * Builds the map list parameters on top of the base map. id, lat, lon and cityname are added only
 * when non-empty, while oil_type is always put, so a null grade is sent as a null entry. filter
 * always returns the same result naming lat, whatever lat holds.
 */
package com.melvero.lottorefueling.mainui.protocol;

import android.text.TextUtils;

import com.valvitec.wzframe.request.BaseRequestBean;
import com.valvitec.wzframe.request.RequestResult;

import java.util.HashMap;

/**
 * 地图附近加油站请求 bean
 */
public class MapListRequestBean extends BaseRequestBean {
    public String id;
    /**
     * Empty by default, so each coordinate is left out until it is set.
     */
    public String lat = "";
    public String lon = "";
    public String oil_type;
    public String cityname;

    public RequestResult filter() {
        return new RequestResult(true, "lat", "经纬度不能为空");


    }

    public HashMap< String, String > getParamsHashMap() {
        // 父类中创建公共请求HashMap对象
        HashMap< String, String > hashMap = createBaseParamsHashMap();
        if(!TextUtils.isEmpty(id)){
            hashMap.put("id", id);
        }
        if(!TextUtils.isEmpty(lat)){
            hashMap.put("lat", lat);

        }
        if(!TextUtils.isEmpty(lon)){

            hashMap.put("lon", lon);

        }
        if(!TextUtils.isEmpty(cityname)){

            hashMap.put("cityname", cityname);

        }
        hashMap.put("oil_type", oil_type);
        return hashMap;
    }
}
