/*
 * Fallback handler that ignores the request data and answers any non-null responder with a fixed
 * text.
 */
package com.melvero.lottorefueling.thirdparty.jsbridge;

/**
 * 默认的处理类
 *
 */
public class DefaultBridgeHandler implements BridgeHandler {

    String handlerName = "DefaultHandler";

    @Override
    public void handle(String data, ResponseCallback responseCallback) {
        if (responseCallback != null) {
            responseCallback.onResponse("DefaultHandler response data");
        }
    }

}
