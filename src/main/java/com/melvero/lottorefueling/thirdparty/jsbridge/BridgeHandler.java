/*
 * Native handler for one web page request, answering through the given responder.
 */
package com.melvero.lottorefueling.thirdparty.jsbridge;

public interface BridgeHandler {

    void handle(String data, ResponseCallback responder);
}
