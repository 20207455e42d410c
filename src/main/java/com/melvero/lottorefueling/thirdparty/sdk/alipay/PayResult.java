/*
 * Takes the text between "resultStatus={" and the next '}' from the raw string. resultStatus stays
 * null when the key is missing or the input is null.
 */
package com.melvero.lottorefueling.thirdparty.sdk.alipay;

/**
 * 支付宝返回的结果串，形如 resultStatus={9000};memo={...};result={...}
 */
public class PayResult {
    public String resultStatus;

    public PayResult(String rawResult) {
        String key = "resultStatus={";
        int start = rawResult == null ? -1 : rawResult.indexOf(key);
        if (start >= 0) {
            start += key.length();
            resultStatus = rawResult.substring(start, rawResult.indexOf('}', start));
        }
    }
}
