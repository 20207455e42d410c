/*
 * Routes each message that arrives from the web page as JSON array text. A message with a
 * responseId answers a call that native code made earlier: its pending callback in the web view
 * runs with the responseData and is then dropped. Any other message is a request. It goes to the
 * handler registered under its handlerName, or to the default handler when the name is empty. The
 * handler also gets a responder that replies using the callbackId, or a no-op responder when there
 * is none.
 */
package com.melvero.lottorefueling.thirdparty.jsbridge;

import android.text.TextUtils;

import java.util.List;

class BridgeMessageDispatcher implements ResponseCallback {
    final BridgeWebView webView;

    BridgeMessageDispatcher(BridgeWebView bridgeWebView) {
        webView = bridgeWebView;
    }

    @Override
    public void onResponse(String jsonData) {

        List<BridgeMessage> messageList = null;
        try {
            messageList = BridgeMessage.parseMessages(jsonData);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        if (messageList == null || messageList.size() == 0) {
            return;
        }

        for (int i = 0; i < messageList.size(); i++) {
            BridgeMessage m = messageList.get(i);
            String responseId = m.getResponseId();
            // 如果responseId不为空 说明是一个response消息，直接调用对应的ResponseCallback当前响应
            if (!TextUtils.isEmpty(responseId)) {
                ResponseCallback functionResponse = webView.responseCallbacks.get(responseId);
                if (functionResponse != null) {
                    functionResponse.onResponse(m.getResponseData());
                }
                // Removed even when no callback was found, so a repeated reply with the same id
                // finds nothing.
                webView.responseCallbacks.remove(responseId);
            } else {
                ResponseCallback responseFunction = null;
                // 如果callbackId不为空 说明是一个请求消息, 创建ResponseCallback 实例，用于回调响应结果。
                final String callbackId = m.getCallbackId();
                if (!TextUtils.isEmpty(callbackId)) {

                    responseFunction = new CallbackResponder(this, callbackId);
                } else {

                    responseFunction = new NoOpCallback(this);
                }

                BridgeHandler handler;
                if (!TextUtils.isEmpty(m.getHandlerName())) {
                    handler = webView.messageHandlers.get(m.getHandlerName());
                } else {
                    handler = webView.defaultHandler;
                }

                if (handler != null)
                    handler.handle(m.getData(), responseFunction);
            }
        }
    }
}
