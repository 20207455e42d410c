/*
 * Receives the arguments of one event sent by PayObservable.dispatch.
 */
package com.melvero.lottorefueling.thirdparty.pay;

/**
 * 微信支付事件回调
 */
public interface PayObserver {

    void onEvent(Object... args);
}
