/*
 * Responder given to requests without a callbackId, so handlers can always call it; anything they
 * reply is dropped.
 */
package com.melvero.lottorefueling.thirdparty.jsbridge;

class NoOpCallback implements ResponseCallback {

    final BridgeMessageDispatcher dispatcher;

    NoOpCallback(BridgeMessageDispatcher dispatcher) {
        this.dispatcher = dispatcher;
    }

    @Override  // 在网页没有指定回调时使用（即函数名字前面没有加回调函数），使网页调用有一定的容错能力
    public void onResponse(String data) {
        // do nothing
    }
}
