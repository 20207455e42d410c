package com.tencent.mm.sdk.modelpay;

import android.os.Bundle;

import com.tencent.mm.sdk.modelbase.BaseReq;

/**
 * Stand-in for the WeChat SDK (not served): a payment request for the WeChat app.
 */
public class PayReq extends BaseReq {
    public String appId;
    public String partnerId;
    public String prepayId;
    public String nonceStr;
    public String timeStamp;
    public String packageValue;
    public String sign;

    /**
     * Plain keys here; the WeChat SDK's PayReq prefixes each with _wxapi_payreq_.
     */
    @Override
    public void toBundle(Bundle bundle) {
        bundle.putString("transaction", transaction);
        bundle.putString("appid", appId);
        bundle.putString("partnerid", partnerId);
        bundle.putString("prepayid", prepayId);
        bundle.putString("noncestr", nonceStr);
        bundle.putString("timestamp", timeStamp);
        bundle.putString("package", packageValue);
        bundle.putString("sign", sign);
    }
}
