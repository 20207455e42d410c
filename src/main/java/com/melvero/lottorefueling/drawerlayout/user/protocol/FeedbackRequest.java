/*
 * Sends feedback through Volley and reports back through a RequestListener. run signals the start,
 * turns the bean's params into a JSON body, applies XorCipher and Base64 to it, and posts it as
 * the single form field "parm". A reply is decoded the same way in reverse and parsed with Gson
 * into FeedbackR. Status "0" goes to onFinish; other statuses go to ErrorHelper, and when it does
 * not handle them the login timeout relay may run the request once more.
 */
package com.melvero.lottorefueling.drawerlayout.user.protocol;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.melvero.lottorefueling.integration.timeout.LoginTimeoutListener;
import com.melvero.lottorefueling.integration.timeout.LoginTimeoutRelay;
import com.google.gson.Gson;
import com.valvitec.wzframe.request.ErrorHelper;
import com.valvitec.wzframe.request.RequestListener;
import com.valvitec.wzframe.util.Base64Codec;
import com.valvitec.wzframe.util.XorCipher;

import java.util.HashMap;
import java.util.Map;

public class FeedbackRequest extends LoginTimeoutRelay{
	private RequestQueue tQueue;
	RequestListener mCallback;
	String mThreadName;
	int mThreadFlag;

	private FeedbackRequestBean tReqestB;

	public FeedbackRequest(RequestQueue requestQueue,	RequestListener listener, FeedbackRequestBean reqestBean, String threadName, int threadFlag) {
		// threadName must not be null, because new String(null) throws. It becomes the Volley tag
		// and is passed back in every callback.
		mThreadName = new String(threadName);
		this.mThreadFlag = threadFlag;
		this.mCallback = listener;
		tReqestB = reqestBean;
		tQueue = requestQueue;
	}

	/**
	 * Set on the first re-run after a login timeout and never reset, so each instance re-runs at
	 * most once.
	 */
	boolean isRequest = false;

	public void run() {
		mCallback.onStartRequest(mThreadName, mThreadFlag);

		try {
			byte[] parm = XorCipher.xor(tReqestB.getJsonBody(tReqestB.getParamsHashMap()).getBytes());
			// The encoded body is prepared once, so getParams returns the same string on every
			// attempt, including Volley's retry.
			final String encoded = Base64Codec.encode(parm);

			StringRequest stringRequest = new StringRequest(Request.Method.POST, "http://client.develop.app.example/client/lejy/action/feedback.php?", stringListener, errorListener) {
				@Override
				protected Map<String, String> getParams() {
					Map<String, String> params = new HashMap<String, String>();
					params.put("parm", encoded);
					return params;
				}
			};
			stringRequest.setTag(mThreadName);
			stringRequest.setShouldCache(false);
			// The first attempt times out after 20 seconds, with one retry; because the multiplier
			// is 1, Volley doubles the timeout to 40 seconds for the retry.
			stringRequest.setRetryPolicy(new DefaultRetryPolicy(20*1000,1,1f));// http.socket.timeout
			tQueue.add(stringRequest);

		} catch (Exception ex) {
			// Any failure while building or queuing the request is reported to the listener as
			// error code -10001 instead of being thrown.
			ErrorHelper.handleErrorCode(mCallback, mThreadName, mThreadFlag, -10001, null);
		}

	}

	Response.Listener<String> stringListener = new Response.Listener<String>() {
		@Override
		public void onResponse(String response) {
			// An empty reply is ignored, so the listener gets neither a finish nor an error
			// callback.
			if(!response.equals(""))
			{
				// Spaces are turned back into "+" before Base64 decoding; for example, "ab c=" is
				// decoded as "ab+c=".
				if (response.contains(" ")) {
					response = response.replaceAll(" ", "+");
				}
				String jsonString = new String(XorCipher.xor(Base64Codec.decode(response)));
				Gson gson = new Gson();
				FeedbackR respnseResultBean = gson.fromJson(jsonString, FeedbackR.class);
				if (respnseResultBean.getStatus().equals("0")) {
					mCallback.onFinish(mThreadName, mThreadFlag, respnseResultBean);
				}else {
					// A non-zero status becomes the error code. When ErrorHelper returns false,
					// the error counts as unhandled and the login timeout relay is started.
					int error_code = Integer.parseInt(respnseResultBean.getStatus());
					boolean ret = ErrorHelper.handleErrorCode(mCallback, mThreadName, mThreadFlag, error_code, respnseResultBean.getMsg());
					if (!ret) {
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
		public void onLoginTimeoutFinish(String threadName, int threadFlag, boolean isRequestAgain) {
			// The request runs again only when the relay asks for it and no re-run has happened
			// yet.
			if (isRequestAgain && !isRequest) {
				isRequest = true;
				run();
			}
		}
	};
}
