/*
 * Fetches the followed list through Volley with the same round trip as the delete call. run()
 * encodes the bean as JSON, then XorCipher.xor, then Base64, and posts it as "parm". The reply is
 * decoded the other way and parsed into FollowListR. Status "0" reaches onFinish, and ErrorHelper
 * handles the other statuses. If ErrorHelper makes no callback, the class asks for a new login
 * through LoginTimeoutRelay and, on success, calls run() again once.
 */
package com.melvero.lottorefueling.drawerlayout.Follow.protocol;

import com.android.volley.DefaultRetryPolicy;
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

public class FollowListRequest extends LoginTimeoutRelay {

	RequestListener mCallback;
	private RequestQueue tQueue;
	String mThreadName;
	int mThreadFlag;
	private FollowListRequestBean tReqestB;
	/**
	 * Set only after a successful re-login and never reset, so the request repeats at most once.
	 */
	boolean isRequest=false;

	public FollowListRequest(RequestQueue mRequestQueue,
			RequestListener mCallback, FollowListRequestBean requestBean,
			String tagName, int threadFlag) {
		// A null tagName throws NullPointerException here.
		this.mThreadName = new String(tagName);
		this.mThreadFlag = threadFlag;
		this.mCallback = mCallback;
		this.tReqestB = requestBean;
		this.tQueue = mRequestQueue;
	}
	/**
	 * An empty body is dropped without any callback.
	 */
	Response.Listener<String> stringListener = new Response.Listener<String>() {
		@Override
		public void onResponse(String response) {
			if (response.equals("")) {
				return;
			}
			if (response.contains(" ")) {
				// restore '+' characters that arrived as spaces
				response = response.replaceAll(" ", "+");
			}
			// Decodes in the reverse of the request order, Base64 first and then xor.
			response = new String(XorCipher.xor(Base64Codec.decode(response)));
			FollowListR needR = new Gson().fromJson(response,FollowListR.class);
						if(needR.getStatus().equals("0")){
						mCallback.onFinish(mThreadName, mThreadFlag, needR);
					}
					else{
						// A false return means ErrorHelper made no callback, so the code starts a
						// login through LoginTimeoutRelay.
						if(!ErrorHelper.handleErrorCode(mCallback, mThreadName,
								mThreadFlag, Integer.parseInt(needR.getStatus()), needR.getMsg()))
						{
							
							//无回调 需要再次请求
							loginTimeoutRequest(loginTimeoutListener);
							
						}
					}

		}
	};
	/**
	 * Network and HTTP errors from Volley are passed straight on, with no login retry.
	 */
	Response.ErrorListener errorListener = new Response.ErrorListener() {
		@Override
		public void onErrorResponse(VolleyError error) {
			ErrorHelper.handleVolleyError(mCallback, mThreadName, mThreadFlag,
					error);
		}
	};
	
	LoginTimeoutListener loginTimeoutListener=new LoginTimeoutListener() {
		
		@Override
		public void onLoginTimeoutFinish(String threadName,int reqFlag, boolean result) {
			// A failed login ends the flow without telling mCallback.
			if(!result){
				//不处理 登录没成功
			}else{
				// Repeated success notices cannot queue a second resend.
				if(!isRequest){
				isRequest=true;
				run();
				}
			}
			
		}
	};
	public void run() {
		// Runs before encoding, so every path, -10001 included, is preceded by onStartRequest.
		mCallback.onStartRequest(mThreadName, mThreadFlag);
		try {
			// getBytes uses the platform default charset.
			final String httpSig = Base64Codec.encode(XorCipher.xor((tReqestB.getJsonBody(tReqestB
					.getParamsHashMap()).getBytes())));
			StringRequest jsonRequest = new StringRequest(StringRequest.Method.POST,
					"http://client.develop.fuelapp.example/client/lejy/action/concern.php?", stringListener,
					errorListener) {
				@Override
				protected Map<String, String> getParams() {
					Map<String, String> map = new HashMap<String, String>();
					// The whole encoded payload travels in this one form field.
					map.put("parm", httpSig);
					
					return map;
				}
			};
			// The tag allows cancellation with cancelAll(mThreadName); setShouldCache(false) keeps
			// replies out of Volley's cache.
			jsonRequest.setTag(mThreadName);
			jsonRequest.setShouldCache(false);
			// One retry after 15 s; multiplier 1 doubles the retry timeout to 30 s.
			jsonRequest.setRetryPolicy(new DefaultRetryPolicy(15000, 1, 1.f));
			tQueue.add(jsonRequest);
		} catch (Exception e) {
			// Build failures become code -10001 and never trigger a login retry.
			ErrorHelper.handleErrorCode(mCallback, mThreadName,
					mThreadFlag,
					-10001, null);
		}
	}
}
