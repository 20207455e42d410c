/*
 * Sends an update request built from an UpdatePhoneRequestBean through Volley and reports the
 * outcome to a RequestListener, identified by a thread name and flag. run() reports the start,
 * turns the bean's JSON into XOR-then-Base64 text posted as the form field "parm", and queues the
 * request. The response listener reverses that encoding, parses an UpdatePhoneR and sends status
 * "0" to onFinish. Other statuses go to ErrorHelper; those it does not handle start the inherited
 * login-timeout flow, whose listener reruns run() at most once.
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

public class UpdatePhoneRequest extends LoginTimeoutRelay {

	RequestListener mCallback;
	private RequestQueue tQueue;
	Response.Listener<String> stringListener;
	Response.ErrorListener errorListener;
	String mThreadName;
	int mThreadFlag;
	private UpdatePhoneRequestBean tReqestB;
	/**
	 * Set when a successful re-login has already rerun the request and never cleared, so each
	 * instance retries at most once.
	 */
	boolean isRequest = false;

	public UpdatePhoneRequest(RequestQueue tQueue, RequestListener listener, UpdatePhoneRequestBean tReqestB,
			String threadName, int threadFlag) {

		super();
		this.mThreadName = new String(threadName);
		this.mThreadFlag = threadFlag;
		this.mCallback = listener;
		this.tReqestB = tReqestB;
		this.tQueue = tQueue;
	}

	public void run() {
		// The start is reported before any setup, so a failure caught below still comes after an
		// onStartRequest call.
		mCallback.onStartRequest(mThreadName, mThreadFlag);

		try {
			stringListener = new Response.Listener<String>() {
				@Override
				public void onResponse(String response) {
					// An empty body is ignored and produces no further callback to mCallback.
					if (!response.equals("")) {
						// Puts back the '+' characters of the Base64 text, which form-style
						// decoding turns into spaces.
						if (response.contains(" ")) {
							response = response.replaceAll(" ", "+");
						}
						// 服务器返回数据解密
						byte[] retSeBytes = XorCipher.xor(Base64Codec.decode(response));
						// The decrypted bytes are turned into JSON text with the platform default
						// charset.
						String responsedJsonS = new String(retSeBytes);

						Gson gson = new Gson();
						// A null status throws in the equals check below, and a non-numeric
						// non-zero status makes Integer.parseInt throw. Both happen later, when
						// Volley delivers the response, outside the try block in run.
						UpdatePhoneR tUpdatePhoneR = gson.fromJson(responsedJsonS, UpdatePhoneR.class);

						// 解析正确数据封装
						if (tUpdatePhoneR.getStatus().equals("0")) {// 请求成功
							// Only status "0" counts as success. If ErrorHelper.handleErrorCode
							// returns false, it did not handle the code, and the call goes into
							// the login-timeout flow.
							mCallback.onFinish(mThreadName, mThreadFlag, tUpdatePhoneR);
						}
						// 错误处理接口调用
						else if (!ErrorHelper.handleErrorCode(mCallback, mThreadName, mThreadFlag,
								Integer.parseInt(tUpdatePhoneR.getStatus()), tUpdatePhoneR.getMsg())) {

							// 其他错误：交由登录超时流程处理
							loginTimeoutRequest(loginTimeoutListener);

							if (Integer.parseInt(tUpdatePhoneR.getStatus()) == -11) {
							}

						}
					}
				}
			};

			// 请求失败的回调
			errorListener = new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					// Volley's network, timeout and HTTP errors all go to ErrorHelper; no
					// login-timeout retry happens on this path.
					ErrorHelper.handleVolleyError(mCallback, mThreadName, mThreadFlag, error);
				}
			};

			// 请求数据拼接
			byte[] requestBodyBytes;
			// The body is rebuilt on every run, so a rerun after re-login sends the bean's current
			// id and username.
			requestBodyBytes = tReqestB.getJsonBody(tReqestB.getParamsHashMap()).getBytes();

			// 加密处理
			final String requestBodyS = Base64Codec.encode(XorCipher.xor(requestBodyBytes));
			// 1 = POST
			StringRequest request = new StringRequest(Request.Method.POST, "http://client.example/client/lejy/guest/denglu.php?",
					stringListener, errorListener) {
				@Override
				protected Map<String, String> getParams() {
					Map<String, String> params = new HashMap<String, String>();
					params.put("parm", requestBodyS);
					return params;
				}
			};
			// The tag lets the queue cancel this request by thread name through
			// RequestQueue.cancelAll.
			request.setTag(mThreadName);
			request.setShouldCache(false);// 非优先查询缓存
			// The first attempt waits 20000 ms. Before its one retry, Volley adds timeout ×
			// multiplier (20000 × 1.0), so the retry waits 40000 ms.
			request.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1.0f));
			tQueue.add(request);
		} catch (Exception e) {
			// Only failures while building or queueing the request land here and are reported as
			// code -10001; errors inside the listeners happen later and are not caught.
			ErrorHelper.handleErrorCode(mCallback, mThreadName, mThreadFlag, -10001, null);
		}
	}

	// 重新登录成功后重新发起请求（仅一次）
	LoginTimeoutListener loginTimeoutListener = new LoginTimeoutListener() {

		@Override
		public void onLoginTimeoutFinish(String threadName, int threadFlag, boolean isSuccess) {
			// Runs the whole of run() again, including a second onStartRequest, after the first
			// successful re-login only. A failed re-login ends the request with no further
			// callback from this class.
			if (isSuccess && !isRequest) {
				isRequest = true;
				run();
			}
		}
	};

}
