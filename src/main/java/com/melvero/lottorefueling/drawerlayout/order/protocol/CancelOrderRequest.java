/*
 * Sends an order cancel to the server and reports the outcome through a RequestListener under a
 * caller-given name and flag. run() reports the start, turns the bean's parameters into JSON,
 * encodes it and queues a Volley POST. The answer is decoded by the string listener and parsed
 * into CancelOrderR. A status that ErrorHelper does not handle starts a re-login through the
 * inherited relay, and a successful re-login calls run() again once.
 */
package com.melvero.lottorefueling.drawerlayout.order.protocol;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.melvero.lottorefueling.integration.timeout.LoginTimeoutListener;
import com.melvero.lottorefueling.integration.timeout.LoginTimeoutRelay;
import com.google.gson.Gson;
import com.valvitec.wzframe.request.ErrorHelper;
import com.valvitec.wzframe.request.RequestListener;
import com.valvitec.wzframe.util.XorCipher;
import com.valvitec.wzframe.util.Base64Codec;

import java.util.HashMap;
import java.util.Map;

public class CancelOrderRequest extends LoginTimeoutRelay{
 
	/**
	 * Used as the Volley tag and passed back with every callback so the caller can tell its
	 * requests apart.
	 */
	String mThreadName;
	int mThreadFlag;
	RequestListener mCallback;
	private CancelOrderRequestBean tReqestB;
	private RequestQueue tQueue;
	
	public CancelOrderRequest(RequestQueue tQueue, RequestListener _callback,
			CancelOrderRequestBean _bean, String name, int _flag) {
		mThreadName = new String(name);
		mThreadFlag = _flag;
		mCallback = _callback;
		tReqestB = _bean;
		this.tQueue = tQueue;
	}
	/**
	 * Builds and queues the request. The answer arrives later through stringListener or
	 * errorListener, so the caller gets at least two callbacks: start, then finish or error.
	 */
	public void run() {
		
		mCallback.onStartRequest(mThreadName, mThreadFlag);
		try {
			
			String let = tReqestB.getJsonBody((tReqestB.getParamsHashMap()));
			
			// The JSON is XOR-ciphered and then Base64-encoded. The listener undoes these in
			// reverse order.
			final String parm = Base64Codec.encode(XorCipher.xor(let.getBytes()));

			StringRequest dataRequest = new StringRequest(
					Request.Method.POST,
					"http://client.develop.example/client/lejy/action/order_cancel.php?",
					stringListener, errorListener) {
				// Sends the encoded body as the single form field "parm".
				@Override
				protected Map<String, String> getParams() {
					Map<String, String> innerMap = new HashMap<String, String>();
					innerMap.put("parm", parm);
					return innerMap;
				}
			};
			dataRequest.setTag(mThreadName);
			dataRequest.setShouldCache(false);
			// Volley waits 20000 ms and retries once. With a multiplier of 1.0 the retry waits
			// 20000 + 20000 × 1.0 = 40000 ms.
			dataRequest
					.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1.0f));
			tQueue.add(dataRequest);
		} catch (Exception e) { 
			// Any failure while building the request, such as a null bean, is reported as code
			// -10001, and nothing is queued.
			ErrorHelper.handleErrorCode(mCallback, mThreadName, mThreadFlag,
					-10001, null);
		}

	}

	Listener<String> stringListener = new Listener<String>() {

		@Override
		public void onResponse(String response) {
			try {
				if (!response.equals("")) {

					// '+' of the encoded body may arrive as a space
					if (response.contains(" ")) {
						response = response.replaceAll(" ", "+");
					}
					String jsonR = new String(
							XorCipher.xor(Base64Codec.decode(response)));

					CancelOrderR tResponseR = new Gson().fromJson(
							jsonR, CancelOrderR.class);

					// Only the status string "0" counts as success. Any other status is parsed as
					// an int and handed to ErrorHelper.
					if (tResponseR.getStatus().equals("0")) {

						mCallback.onFinish(mThreadName, mThreadFlag, tResponseR);
					
					} else {

						if (!ErrorHelper.handleErrorCode(mCallback,
								mThreadName, mThreadFlag,
								Integer.parseInt(tResponseR.getStatus()),
								tResponseR.getMsg())) {
							// A false result from ErrorHelper is taken as a login timeout, which
							// leads to a re-login and possibly one retry of this request.
							loginTimeoutRequest(loginTimeoutListener);
						}

					}

				} else {
					// An empty body is reported as code -3, the same code used for an undecodable
					// answer.
					ErrorHelper.handleErrorCode(mCallback, mThreadName, mThreadFlag, -3, null);
				}
			} catch (Exception e) {
				// not an encoded answer, such as an error page, or a non-numeric status
				ErrorHelper.handleErrorCode(mCallback, mThreadName, mThreadFlag, -3, null);
			}

		}
	};

	ErrorListener errorListener = new ErrorListener() {

		@Override
		public void onErrorResponse(VolleyError error) {
			ErrorHelper.handleVolleyError(mCallback, mThreadName,
					mThreadFlag, error);

		}
	};
	/**
	 * Set before the retry and never reset, so each instance retries at most once, however many
	 * login timeouts follow.
	 */
	boolean isRequest = false;
	LoginTimeoutListener loginTimeoutListener = new LoginTimeoutListener() {

		@Override
		public void onLoginTimeoutFinish(final String threadName, final int threadFlag,
				final boolean timeOutLogin) {
			// after a successful re-login, retry the request once
			if (timeOutLogin) {
				if (!isRequest) {
				    isRequest = true;
				    CancelOrderRequest.this.run();
				}
			}

		}
	};
}
