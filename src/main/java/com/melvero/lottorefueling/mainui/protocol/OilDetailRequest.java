/*
 * Posts an OilDetailRequestBean to the server through a Volley queue and reports the outcome to a
 * RequestListener under a thread name and flag. run() builds the body from the bean's parameters,
 * passes it through XorCipher.xor and Base64Codec, and queues a POST. stringListener reverses both
 * steps, parses the reply into OilDetailR with Gson, and routes it by status. When ErrorHelper
 * does not treat a failing status as handled, a login-timeout request is sent, and its listener
 * calls run() again.
 */
package com.melvero.lottorefueling.mainui.protocol;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.melvero.lottorefueling.integration.timeout.LoginTimeoutListener;
import com.melvero.lottorefueling.integration.timeout.LoginTimeoutRelay;
import com.google.gson.Gson;
import com.valvitec.wzframe.util.Base64Codec;
import com.valvitec.wzframe.util.XorCipher;
import com.valvitec.wzframe.request.ErrorHelper;
import com.valvitec.wzframe.request.RequestListener;

import java.util.HashMap;
import java.util.Map;

public class OilDetailRequest extends LoginTimeoutRelay {
	boolean isRequest = false;
	RequestListener mCallback;
	String mThreadName;
	int mThreadFlag;
	private RequestQueue tQueue;
	private OilDetailRequestBean tReqestB;

	public OilDetailRequest(RequestQueue requestQueue,
							RequestListener tCallback, OilDetailRequestBean requestbean,
							String threadName, int threadFlag) {
		mThreadName = new String(threadName);
		mThreadFlag = threadFlag;
		mCallback = tCallback;
		tReqestB = requestbean;
		tQueue = requestQueue;
	}

	public void run() {
		// onStartRequest always fires before the body is built, so a failure while building is
		// still reported after a start.
		mCallback.onStartRequest(mThreadName, mThreadFlag);
		try {
			// The JSON body is ciphered and then encoded before being posted
			final String encrypData = Base64Codec.encode(XorCipher
					.xor(tReqestB.getJsonBody(tReqestB.getParamsHashMap())
							.getBytes()));
			StringRequest stringRequest = new StringRequest(
					Request.Method.POST,
					"http://client.develop.service.example/client/app/view/market_detail.php?",
					stringListener, errorListener) {

				@Override
				protected Map<String, String> getParams() {
					Map<String, String> params = new HashMap<String, String>();
					params.put("parm", encrypData);
					return params;
				}
			};
			stringRequest.setTag(mThreadName);
			stringRequest.setShouldCache(false);
			// This sets a 20000 ms timeout, one retry and a backoff multiplier of 1, so the second
			// attempt also waits 20000 ms.
			stringRequest.setRetryPolicy(new DefaultRetryPolicy(20000,
					1, 1f));
			tQueue.add(stringRequest);
		} catch (Exception e) {
			ErrorHelper.handleErrorCode(mCallback, mThreadName, mThreadFlag,
					-10001, null);
		}
	}

	Response.Listener<String> stringListener = new Response.Listener<String>() {
		@Override
		public void onResponse(String response) {
			// An empty reply produces no callback at all.
			if (!response.equals("")) {
				// '+' characters of the encoded reply may arrive as spaces
				if (response.contains(" ")) {
					response = response.replaceAll(" ", "+");
				}
				byte[] uncEncrypData = XorCipher.xor(Base64Codec
						.decode(response));
				String resultStr = new String(uncEncrypData);
				Gson gson = new Gson();
				OilDetailR tResult = gson.fromJson(resultStr,
						OilDetailR.class);
				// Status "0" is success. Any other status is parsed as an integer error code for
				// ErrorHelper.
				if (tResult.getStatus().equals("0")) {
					mCallback.onFinish(mThreadName, mThreadFlag, tResult);
				} else {
					boolean isBusi = ErrorHelper.handleErrorCode(mCallback,
							mThreadName, mThreadFlag,
							Integer.parseInt(tResult.getStatus()),
							tResult.getMsg());
					if (!isBusi) {
						loginTimeoutRequest(loginTimeoutListener);
					}
				}
			}
		}
	};

	Response.ErrorListener errorListener = new Response.ErrorListener() {
		@Override
		public void onErrorResponse(VolleyError error) {
			ErrorHelper
			.handleVolleyError(mCallback, mThreadName, mThreadFlag, error);
		}
	};

	LoginTimeoutListener loginTimeoutListener = new LoginTimeoutListener() {

		@Override
		public void onLoginTimeoutFinish(String mThreadName, int mThreadFlag,
				boolean isSuccess) {
			// isRequest is set once and never cleared, so a successful login refresh reruns the
			// request at most once per instance.
			if (isSuccess && !isRequest) {
				isRequest = true;
				OilDetailRequest.this.run();
			}
		}
	};
}
