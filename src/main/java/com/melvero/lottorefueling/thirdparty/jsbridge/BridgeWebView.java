/*
 * The page reaches Java through the object exposed as nativeBridge. Its send method runs off the
 * main thread, so it posts the JSON to the main looper before the dispatcher touches handlers or
 * callbacks. Java reaches the page by turning a BridgeMessage into a JsBridge.receive call.
 * Callbacks wait in responseCallbacks under the generated id that the page's answer refers to.
 */
package com.melvero.lottorefueling.thirdparty.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import java.util.HashMap;
import java.util.Map;

/**
 * WebView end of the JS bridge. The page hands its queued messages (a JSON array, see
 * BridgeMessage.parseMessages) to {@code window.nativeBridge.send(json)}; they are dispatched on
 * the UI thread to the handler registered under their handlerName, or to defaultHandler when
 * they name none. Messages to the page go to {@code JsBridge.receive(message)}: requests from
 * callHandler carry a callbackId, and answers carry the responseId of the page's request.
 */
public class BridgeWebView extends WebView {
	/**
	 * Keyed by callbackId; callHandler adds entries here only when a callback is given.
	 */
	Map<String, ResponseCallback> responseCallbacks = new HashMap<String, ResponseCallback>();
	Map<String, BridgeHandler> messageHandlers = new HashMap<String, BridgeHandler>();
	/**
	 * Handles messages that name no handler, so messages without a handlerName always have a
	 * handler.
	 */
	BridgeHandler defaultHandler = new DefaultBridgeHandler();
	private final BridgeMessageDispatcher dispatcher = new BridgeMessageDispatcher(this);
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private long uniqueId = 0;

	public BridgeWebView(Context context) {
		super(context);
		init();
	}

	public BridgeWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	@SuppressLint({ "SetJavaScriptEnabled", "AddJavascriptInterface" })
	private void init() {
		getSettings().setJavaScriptEnabled(true);
		addJavascriptInterface(new Object() {
			@JavascriptInterface
			public void send(final String json) {
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						dispatcher.onResponse(json);
					}
				});
			}
		}, "nativeBridge");
	}

	public void registerHandler(String handlerName, BridgeHandler handler) {
		messageHandlers.put(handlerName, handler);
	}

	/**
	 * Calls the page's handler; its answer comes back to callback (may be null).
	 */
	public void callHandler(String handlerName, String data, ResponseCallback callback) {
		BridgeMessage msg = new BridgeMessage();
		msg.setHandlerName(handlerName);
		msg.setData(data);
		if (callback != null) {
			// A counter plus the current time keeps ids distinct, e.g. java_cb_3_<millis> for the
			// third call.
			String callbackId = "java_cb_" + (++uniqueId) + "_" + System.currentTimeMillis();
			responseCallbacks.put(callbackId, callback);
			msg.setCallbackId(callbackId);
		}
		sendMessage(msg);
	}

	void sendMessage(BridgeMessage msg) {
		// The JSON is spliced in as a JavaScript object literal, so toJson must produce valid
		// JSON.
		String script = "JsBridge.receive(" + msg.toJson() + ");";
		// evaluateJavascript needs KitKat; older WebViews run the script as a javascript: URL
		// instead.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			evaluateJavascript(script, null);
		} else {
			loadUrl("javascript:" + script);
		}
	}
}
