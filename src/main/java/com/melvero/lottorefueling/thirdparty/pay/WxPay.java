/*
 * Starts a WeChat app payment for an order that was already prepared elsewhere. sendPay fills a
 * PayReq with the app and partner ids, the given prepay id and time stamp, and a fresh
 * 32-character nonce. It then signs the request and hands it to the WeChat API created in the
 * constructor. getInstance keeps one shared object, whose API is built from the application
 * context.
 */
package com.melvero.lottorefueling.thirdparty.pay;

import android.content.Context;
import android.util.Log;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.Random;

/**
 * 微信支付客户端调用
 */
public class WxPay {

    public static WxPay instance = null;

    public final String appId = "YOUR_WECHAT_APP_ID";
    public final String appSecret = "YOUR_WECHAT_APP_SECRET";
    public final String partnerKey = "YOUR_WECHAT_PARTNER_KEY";
    private String partnerId = "YOUR_WECHAT_PARTNER_ID";
    public IWXAPI api = null;

    public static WxPay getInstance(Context context) {
        if (instance == null) {
            instance = new WxPay(context);
        }

        return instance;
    }

    public WxPay(Context context) {
        api = WXAPIFactory.createWXAPI(context.getApplicationContext(), appId);
    }

    /**
     * 产生长度为length的随机字符串
     */
    public static String randomString(int length) {
        // Each character is drawn from these 36 letters and digits, so a length of 32 gives 32
        // such characters. A length of zero or less gives an empty string.
        String base = "abcdefghijklmnopqrstuvwxyz0123456789";
        Random random = new Random();
        StringBuffer sb = new StringBuffer();

        for (int i = 0; i < length; i++) {
            int number = random.nextInt(base.length());
            sb.append(base.charAt(number));
        }
        return sb.toString();
    }

    /**
     * 生成签名字符串
     */
    private String buildSignString(PayReq param) {
        // Fields appear in ascending name order with the partner key last. Changing the order or
        // the text changes the signed string, and so the signature.
        String s = "";
        s += "appid=" + param.appId;
        s += "&noncestr=" + param.nonceStr;
        s += "&package=" + param.packageValue;
        s += "&partnerid=" + param.partnerId;
        s += "&prepayid=" + param.prepayId;
        s += "&timestamp=" + param.timeStamp;
        s += "&key=" + partnerKey;

        return s;
    }

    /**
     * 发起微信支付
     *
     * @param payId 预支付订单号
     * @param timeStamp 时间
     */
    public void sendPay(String payId, String timeStamp) {
        try {
            String nonceStr = WxPay.randomString(32);
            PayReq param = new PayReq();
            param.appId = appId;
            param.partnerId = partnerId;
            param.prepayId = payId;
            param.nonceStr = nonceStr;
            param.timeStamp = timeStamp;
            param.packageValue = "Sign=WXPay";
            String sign = buildSignString(param);
            // The signature is the upper-cased Md5Util.encode result of that string. Any failure
            // here or while sending is only logged, and the caller gets no result.
            param.sign = Md5Util.encode(sign.getBytes()).toUpperCase();
            api.sendReq(param);
        } catch (Exception e) {
            Log.e("PAY_GET", "异常：" + e.getMessage());
        }
    }
}
