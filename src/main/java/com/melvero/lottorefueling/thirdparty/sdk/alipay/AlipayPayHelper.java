/*
 * Builds a quoted key=value order string and hands it to the SDK's PayTask on a new thread. The
 * raw result string then reaches the caller's handler as a message with what 1 and the result as
 * obj.
 */
package com.melvero.lottorefueling.thirdparty.sdk.alipay;

import android.app.Activity;
import android.os.Handler;

import com.alipay.sdk.app.PayTask;

/**
 * 支付宝支付：在子线程中调起支付，结果字符串以 what 1 发给调用者的 handler
 */
public class AlipayPayHelper {
    private static AlipayPayHelper instance = null;

    public static AlipayPayHelper getInstance() {
        if (instance == null) {
            instance = new AlipayPayHelper();
        }
        return instance;
    }

    /**
     * @param subject 商品名称
     * @param body 商品详情
     * @param price 金额（元）
     * @param orderId 商户订单号
     */
    public void pay(final Activity activity, final Handler handler, String subject, String body,
                    String price, String orderId) {
        final String orderInfo = "out_trade_no=\"" + orderId + "\"&subject=\"" + subject
            + "\"&body=\"" + body + "\"&total_fee=\"" + price + "\"";
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = new PayTask(activity).pay(orderInfo, true);
                // The handler delivers on its own looper, so the caller reads the result on that
                // thread, not on this worker thread.
                handler.sendMessage(handler.obtainMessage(1, result));
            }
        }).start();
    }
}
