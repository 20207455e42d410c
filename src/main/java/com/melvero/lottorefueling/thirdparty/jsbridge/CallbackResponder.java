/*
 * Sends a handler's result back to the web page as a reply message whose responseId is the
 * request's callbackId, through the dispatcher's web view.
 */
package com.melvero.lottorefueling.thirdparty.jsbridge;

class CallbackResponder implements ResponseCallback {
    private final String callbackId;
    private final BridgeMessageDispatcher dispatcher;

    CallbackResponder(BridgeMessageDispatcher owner, String callbackId) {
        this.dispatcher = owner;
        this.callbackId = callbackId;
    }

    @Override
    public void onResponse(String data) {
        BridgeMessage msg = new BridgeMessage();
        msg.setResponseId(callbackId);
        msg.setResponseData(data);
        dispatcher.webView.sendMessage(msg);
    }
}
