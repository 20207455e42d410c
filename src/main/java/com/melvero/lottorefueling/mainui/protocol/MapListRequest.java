/*
 * Loads the map list of nearby stations and related content, using the same encode-post-decode
 * cycle as the follow request but with one fixed endpoint. run notifies the listener, encodes the
 * MapListRequestBean parameters with XorCipher and Base64, and posts them as the field parm. The
 * decoded reply becomes a MapListR whose content is a ContentModel.
 */
package com.melvero.lottorefueling.mainui.protocol;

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

public class MapListRequest extends LoginTimeoutRelay {
	private RequestQueue tQueue;
	String mThreadName;
	int mThreadFlag;
	RequestListener mCallback;
	private MapListRequestBean tReqestB;

	/**
	 * Only stores its arguments; nothing is sent until run is called.
	 */
	public MapListRequest(RequestQueue mRequestQueue, RequestListener callback,
			MapListRequestBean tRequestB, String threadName, int threadFlag) {

		mThreadName = new String(threadName);
		mThreadFlag = threadFlag;
		mCallback = callback;
		tReqestB = tRequestB;
		tQueue = mRequestQueue;
	}

	public void run() {
		// 线程开始请求
		mCallback.onStartRequest(mThreadName, mThreadFlag);
		try {
			String url = "";
			byte[] orgData = tReqestB.getJsonBody(tReqestB.getParamsHashMap()).getBytes();
			byte[] dataDec = XorCipher.xor(orgData);

			final String encoded = Base64Codec.encode(dataDec);

			url = "http://client.develop.service.example/client/lejy/view/index.php?";
			StringRequest request = new StringRequest(Method.POST, url,
					stringListener, errorListener) {
				@Override
				protected Map<String, String> getParams() {
					Map<String, String> map = new HashMap<String, String>();
					map.put("parm", encoded);
					return map;
				}
			};
			request.setTag(mThreadName);
			request.setShouldCache(false);
			// One retry after a 20000 ms timeout; with multiplier 1.0, the retry's timeout grows
			// to 40000 ms.
			request.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1.0f));
			tQueue.add(request);
		} catch (Exception e) {
			ErrorHelper.handleErrorCode(mCallback, mThreadName,
					mThreadFlag, -10001, null);
		}
	}

	Response.Listener<String> stringListener = new Response.Listener<String>() {
		@Override
		public void onResponse(String response) {
			// Empty replies are dropped silently, so the listener then gets neither a finish call
			// nor an error call.
			if (!response.equals("")) {
				if (response.contains(" ")){
					response = response.replaceAll(" ", "+");
				}
				byte[] orgData = XorCipher.xor(Base64Codec
						.decode(response));
				String orgStringData = new String(orgData);
				MapListR result = new Gson().fromJson(orgStringData,
						MapListR.class);
				// Status "0" is success. Any other code that ErrorHelper.handleErrorCode reports
				// as unhandled, by returning false, is treated as a login timeout.
				if (result.getStatus().equals("0")) {
					mCallback.onFinish(mThreadName, mThreadFlag, result);
				} else if (!ErrorHelper.handleErrorCode(mCallback, mThreadName, mThreadFlag
						, Integer.parseInt(result.getStatus()), result.getMsg())) {
					loginTimeoutRequest(loginTimeoutListener);
				}
			}
		}
	};
	/**
	 * Network and HTTP failures from Volley go straight to ErrorHelper, with no login retry.
	 */
	Response.ErrorListener errorListener =new Response.ErrorListener() {
		@Override
		public void onErrorResponse(VolleyError error) {
			ErrorHelper.handleVolleyError(mCallback, mThreadName,
					mThreadFlag, error);
		}
	};
	/**
	 * Guards the relay so that a successful re-login reruns this request at most once per
	 * instance; later timeouts are not retried.
	 */
	boolean isRequest = false;

	LoginTimeoutListener loginTimeoutListener = new LoginTimeoutListener() {
		@Override
		public void onLoginTimeoutFinish(String timeoutThreadName,
				int timeoutThreadFlag, boolean isLoginSuccess) {
			if(isLoginSuccess){if(!isRequest){ isRequest = true;
				run();}}
		}
	};

}
