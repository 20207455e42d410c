package com.alipay.sdk.app;

import android.app.Activity;

/**
 * Stand-in for Alipay's pay task. Alipay is a billing service and is not rebuilt here: this takes
 * no money and answers every payment as not paid (status 6001). Only a test's own call to
 * answerNextPaid() makes the next payment answer paid (status 9000).
 */
public class PayTask {
    private static volatile boolean nextPaid = false;

    public PayTask(Activity activity) {
    }

    /** For tests only: the next pay() answers paid. */
    public static void answerNextPaid() {
        nextPaid = true;
    }

    /**
     * Returns at once; the real pay() opens Alipay's payment screen and waits.
     */
    public String pay(String orderInfo, boolean showLoading) {
        boolean paid = nextPaid;
        nextPaid = false;
        return "resultStatus={" + (paid ? "9000" : "6001") + "};memo={" + (paid ? "" : "未支付")
            + "};result={" + orderInfo + "}";
    }
}
