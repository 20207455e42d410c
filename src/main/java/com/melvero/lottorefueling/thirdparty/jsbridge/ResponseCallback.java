/*
 * Receives one reply text, in either direction across the bridge.
 */
package com.melvero.lottorefueling.thirdparty.jsbridge;

/**
 * 该接口用于javascript和原生共享javascript回调响应结果
 *
 */
public interface ResponseCallback {

    void onResponse(String data);
}
