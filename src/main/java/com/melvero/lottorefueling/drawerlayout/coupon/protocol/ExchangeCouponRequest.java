/*
 * Sends one coupon exchange. run reports the start, encodes the bean's JSON with XorCipher and
 * then Base64, posts it as the field parm, and queues the request with Volley. The answer is
 * Base64-decoded, passed back through XorCipher and parsed as ExchangeCouponR; status 0 goes to
 * onFinish. Other statuses go to ErrorHelper, and when that returns false a login-timeout request
 * follows, whose success runs the exchange once more.
 */
package com.melvero.lottorefueling.drawerlayout.coupon.protocol;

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

/**
 * 兑换优惠券: sends the user's id and the code; the answer's status tells whether it was taken.
 */
public class ExchangeCouponRequest extends LoginTimeoutRelay {

	int mThreadFlag;
	RequestListener mCallback;
	private RequestQueue tQueue;
	String mThreadName;
	/**
	 * Guards the retry after a login timeout, so run repeats at most once per instance.
	 */
	boolean isRequest = false;

	private ExchangeCouponRequestBean tReqestB;

	public ExchangeCouponRequest(RequestQueue requestQueue, RequestListener callback, ExchangeCouponRequestBean requestBean, String threadName, int threadFlag) {
		mThreadName = new String(threadName);
		mThreadFlag = threadFlag;
		mCallback = callback;
		tReqestB = requestBean;
		tQueue = requestQueue;
	}

	public void run() {
		mCallback.onStartRequest(mThreadName, mThreadFlag);
		try {
			String postBody = tReqestB.getJsonBody(tReqestB.getParamsHashMap());
			// Declared final so the anonymous request's getParams can read it.
			final String data = Base64Codec.encode(XorCipher.xor(postBody.getBytes()));

			StringRequest stringRequest = new StringRequest(Request.Method.POST,
					"http://client.develop.service.example/client/lejy/action/coupon_exchange.php?", stringListener, errorListener) {

				@Override
				protected Map<String, String> getParams() {
					Map<String, String> params = new HashMap<String, String>();
					params.put("parm", data);
					return params;
				}
			};
			// Tagged with the thread name, so the queue can cancel it by that tag.
			stringRequest.setTag(mThreadName);
			stringRequest.setShouldCache(false);
			// Volley policy: 20 s timeout, one retry, and a backoff multiplier of 1, so the retry
			// waits just as long.
			stringRequest.setRetryPolicy(new DefaultRetryPolicy(20 * 1000, 1, 1));
			tQueue.add(stringRequest);
		} catch (Exception e) {
			// Any failure while building or queuing is reported with code -10001 through the same
			// ErrorHelper path as server errors.
			ErrorHelper.handleErrorCode(mCallback, mThreadName, mThreadFlag, -10001, null);
		}
	}

	//Volley 请求响应监听
	Response.Listener<String> stringListener = new Response.Listener<String>() {

		@Override
		public void onResponse(String response) {
			if (!response.equals("")) {
				// Base64 text may contain '+' but never spaces, so each space is turned back into
				// '+' before decoding.
				if (response.contains(" ")) {
					response = response.replaceAll(" ", "+");
				}
				String s = new String(XorCipher.xor(Base64Codec.decode(response)));
				ExchangeCouponR resp = new Gson().fromJson(s, ExchangeCouponR.class);
				if (resp.getStatus().equals("0")) {
					mCallback.onFinish(mThreadName, mThreadFlag, resp);
				} else {
					if (!ErrorHelper.handleErrorCode(mCallback, mThreadName, mThreadFlag, Integer.parseInt(resp.getStatus()), resp.getMsg())) {
						loginTimeoutRequest(loginTimeoutListener);
					}
				}
			}
		}
	};

	//Volley 请求响应错误监听
	Response.ErrorListener errorListener = new Response.ErrorListener() {

		@Override
		public void onErrorResponse(VolleyError error) {
			ErrorHelper.handleVolleyError(mCallback, mThreadName, mThreadFlag, error);
		}
	};

	/**
	 * 登录超时处理
	 */
	LoginTimeoutListener loginTimeoutListener = new LoginTimeoutListener() {

		@Override
		public void onLoginTimeoutFinish(String threadName, int threadFlag, boolean hasSuccess) {
			if (hasSuccess && !isRequest) {
				isRequest = true;
				// Runs the same bean again, so onStartRequest fires a second time.
				run();
			}
		}
	};
}
