/*
 * Fetches a page of messages through a Volley queue and reports the parsed MessageR to a
 * RequestListener. run() serializes the bean's parameters to JSON, XORs the bytes, Base64-encodes
 * them and posts the result as form field "parm". The reply is decoded the same way in reverse and
 * parsed with Gson. Status "0" reaches onFinish. Other codes go to ErrorHelper, and an unhandled
 * code starts a login-timeout relay whose listener repeats run() once. Network errors take the
 * errorListener path.
 */
package com.melvero.lottorefueling.drawerlayout.message.protocol;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.melvero.lottorefueling.integration.timeout.LoginTimeoutListener;
import com.melvero.lottorefueling.integration.timeout.LoginTimeoutRelay;
import com.google.gson.Gson;
import com.valvitec.wzframe.util.XorCipher;
import com.valvitec.wzframe.util.Base64Codec;
import com.valvitec.wzframe.request.ErrorHelper;
import com.valvitec.wzframe.request.RequestListener;

import java.util.HashMap;
import java.util.Map;

public class MessageRequest extends LoginTimeoutRelay {

	String mThreadName;
	int mThreadFlag;
	RequestListener mCallback;
	private MessageRequestBean tReqestB;
	private RequestQueue tQueue;

	public MessageRequest(RequestQueue aQueue, RequestListener aCallback,
			MessageRequestBean aB, String aTag, int aFlag) {
		// The tag and flag are passed back unchanged on every callback and also tag the queued
		// request.
		mThreadName = new String(aTag);
		mThreadFlag = aFlag;
		mCallback = aCallback;
		tReqestB = aB;
		tQueue = aQueue;
	}

	public void run() {
		// Called first, so even the -10001 encoding failure is preceded by a start callback.
		mCallback.onStartRequest(mThreadName, mThreadFlag);
		try {
			String params = tReqestB.getJsonBody(tReqestB.getParamsHashMap());
			// Captured by getParams below, which Volley uses to build the POST body.
			final String httpSig = Base64Codec.encode(XorCipher.xor(params.getBytes()));
			StringRequest stringRequest = new StringRequest(
					Method.POST, "http://client.develop.server.example/client/lejy/view/message_list.php?", stringListener,
					errorListener) {
				protected Map<String, String> getParams() {
					Map<String, String> map = new HashMap<String, String>();
					map.put("parm", httpSig);
					return map;
				};
			};

			stringRequest.setTag(mThreadName);
			stringRequest.setShouldCache(false);
			// One retry after a 15000 ms timeout; the retry waits 30000 ms because the multiplier
			// of 1 doubles it.
			stringRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.0F));
			tQueue.add(stringRequest);
		} catch (Exception e) {
			ErrorHelper.handleErrorCode(mCallback, mThreadName, mThreadFlag,
					-10001, null); // 请求参数转换失败
		}
	}

	/**
	 * Only loginTimeoutListener sets this, and nothing resets it, so the automatic repeat happens
	 * once per instance.
	 */
	boolean isRequest = false;
	
	Response.Listener<String> stringListener = new Response.Listener<String>() {

		@Override
		public void onResponse(String response) {
			// An empty reply is dropped without notifying mCallback.
			if(!response.equals("")){
				// Restores '+' characters that arrived as spaces so Base64 decoding sees valid
				// text.
				if (response.contains(" ")) {
					response = response.replace(" ", "+");
				}
				byte[] b = XorCipher.xor(Base64Codec.decode(response));
				String str = new String(b);
				Gson gson = new Gson();
				MessageR result = gson.fromJson(str, MessageR.class);
				// Status is compared as a string; the else branch parses it as an int, so a
				// non-numeric status throws.
				if (result.getStatus().equals("0")) {
					mCallback.onFinish(mThreadName, mThreadFlag, result);
				} else {
					// ErrorHelper returning false starts the login-timeout relay with
					// loginTimeoutListener.
					if (!ErrorHelper.handleErrorCode(mCallback, mThreadName, mThreadFlag, Integer.parseInt(result.getStatus()), result.getMsg())){
						loginTimeoutRequest(loginTimeoutListener);
					}
				}
			}
		}

	};
	
	Response.ErrorListener errorListener = new Response.ErrorListener() {

		@Override
		public void onErrorResponse(VolleyError error) {
			ErrorHelper.handleVolleyError(mCallback, mThreadName, mThreadFlag, error);
		}
	};
	
	LoginTimeoutListener loginTimeoutListener = new LoginTimeoutListener() {
		
		@Override
		public void onLoginTimeoutFinish(String tag, int flag, boolean isTimeout) {
			// Both conditions are needed: only a reported timeout triggers a repeat, and only if
			// none has happened yet.
			if(isTimeout&&!isRequest){
				isRequest = true;
				MessageRequest.this.run();
			}
		}
	};
}
