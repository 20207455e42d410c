/*
 * Sends one create-order POST through a Volley queue and reports each stage to a RequestListener.
 * run() turns the bean's parameters into JSON, XORs and Base64-encodes the result, and posts it as
 * one form field. The response listener reverses the encoding, parses the reply with Gson and
 * passes success or error codes to the callback. An error code left unhandled starts the inherited
 * re-login, and its listener calls run() once more.
 */
package com.melvero.lottorefueling.orderpay.protocol;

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

public class CreateOrderRequest extends LoginTimeoutRelay {
    String mThreadName;
    int mThreadFlag;
    RequestListener mCallback;
    private CreateOrderRequestBean tReqestB;
    private RequestQueue tQueue;
    boolean isRequest = false;

    /**
     * threadName must not be null, because copying it would throw; it tags the request and is
     * echoed with threadFlag in every callback.
     */
    public CreateOrderRequest(RequestQueue t, RequestListener listener, CreateOrderRequestBean client, String threadName,
            int threadFlag) {
        this.mThreadName = new String(threadName);
        this.mThreadFlag = threadFlag;
        this.mCallback = listener;
        this.tReqestB = client;
        this.tQueue = t;
    }

    /*
     * Volley 请求
     */
    public void run() {
        // Start is reported before encoding, so even a failure below follows an onStartRequest.
        mCallback.onStartRequest(mThreadName, mThreadFlag);
        try {
            final String httpSig = Base64Codec.encode(
                    XorCipher.xor(tReqestB.getJsonBody(tReqestB.getParamsHashMap()).getBytes()));
            StringRequest httpRequest = new StringRequest(
                    Request.Method.POST, "http://client.fuel-api.example/client/app/action/order_create.php?",
                    stringListener, errorListener) {
                @Override
                protected Map<String, String> getParams() {
                    Map<String, String> map = new HashMap<String, String>();
                    // Volley form-encodes this map as the POST body, so the server gets the whole
                    // encoded JSON under the single key parm.
                    map.put("parm", httpSig);
                    return map;
                }
            };

            // The tag lets the queue cancel this request through cancelAll(mThreadName).
            httpRequest.setTag(mThreadName);
            // Caching is off, so each call reaches the server; the retry policy then waits 20000
            // ms and retries once, with the timeout grown by the 1.0 multiplier to 40000 ms.
            httpRequest.setShouldCache(false);
            // 超时时间
            httpRequest.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1.0f));
            tQueue.add(httpRequest);
        } catch (Exception e) {
            // Any exception while encoding or queueing ends in the fixed code -10001, and nothing
            // is sent.
            ErrorHelper.handleErrorCode(mCallback, mThreadName, mThreadFlag, -10001, null);
        }
    }

    Response.Listener<String> stringListener = new Response.Listener<String>() {

        @Override
        public void onResponse(String arg0) {
            if (!arg0.equals("")) {
                // Base64 '+' characters can arrive as spaces, and a space is not in the Base64
                // alphabet, so they are restored before decoding.
                if (arg0.contains(" ")) {
                    arg0 = arg0.replaceAll(" ", "+");
                }
                String jsonString =
                        new String(XorCipher.xor(Base64Codec.decode(arg0)));
                CreateOrderR bean = new Gson().fromJson(jsonString, CreateOrderR.class);
                if (bean.getStatus().equals("0")) {
                    mCallback.onFinish(mThreadName, mThreadFlag, bean);
                } else if (!ErrorHelper.handleErrorCode(mCallback, mThreadName, mThreadFlag,
                        Integer.parseInt(bean.getStatus()), bean.getMsg())) {
                    // Reached for any status that handleErrorCode returns false for, not only a
                    // login timeout.
                    loginTimeoutRequest(loginTimeoutListener);
                }
            }
        }
    };

    Response.ErrorListener errorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError volleyError) {
            ErrorHelper.handleVolleyError(mCallback, mThreadName, mThreadFlag, volleyError);
        }
    };

    LoginTimeoutListener loginTimeoutListener = new LoginTimeoutListener() {

        @Override
        public void onLoginTimeoutFinish(String threadName, int threadFlag, boolean result) {
            if (result) {
                if (!isRequest) {
                    // The flag is set before run() and never cleared, so an instance resends at
                    // most once, however many logins finish.
                    isRequest = true;
                    run();
                }

            }
        }
    };
}
