/*
 * Maps server error codes and Volley errors to an action code and a user-facing Chinese message,
 * then reports both through RequestListener.onRequestErr. Both public methods return whatever the
 * listener returns.
 */
package com.valvitec.wzframe.request;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

public class ErrorHelper {

	public static boolean handleErrorCode(final RequestListener listener, final String operate, final int taskId,
			final int errAction, final String message) {
		
		String msg = message;
		int action = errAction;
		
		// -11 and -3 keep their code but get fixed messages; -1 and 1000 pass through unchanged;
		// any other code becomes -10001 and keeps the caller's message, e.g. 500 gives action
		// -10001.
		switch (errAction) {
		case -11:
			msg = "登录过期，请重新登录";
			break;
		case -3:
			msg = "服务异常";
			break;
		case -1:
		case 1000:
			break;
		default:
			action = -10001;
			break;
		}
		return listener.onRequestErr(operate, taskId, action, msg);
	}

	public static boolean handleVolleyError(final RequestListener listener, final String operate, final int taskId,
			final VolleyError error) {
		// This default of -3 is kept for server and auth errors and for unclassified errors; only
		// timeouts (-10003) and network errors (-10004) change it.
		int action = -3;
		String msg = "服务异常";
		if (error instanceof TimeoutError) {
			action = -10003;
			msg = "服务器连接超时";
		} else if (isAuthError(error)) {
			// The message depends on the HTTP status, which getErrorMessage reads.
			msg = getErrorMessage(error);
		} else if (isNetworkError(error)) {
			// Means there was a problem with the network
			action = -10004;
			msg = "网络出现异常,请设置后重试!";
		} else {
			msg = "服务器异常";
		}
		return listener.onRequestErr(operate, taskId, action, msg);
	}

	/**
	 * 判断是否是网络错误
	 */
	private static boolean isNetworkError(Object error) {
		return (error instanceof NetworkError || error instanceof NoConnectionError);
	}

	/**
	 * 判断是否需要按响应状态码给出提示
	 */
	private static boolean isAuthError(Object error) {
		return (error instanceof ServerError || error instanceof AuthFailureError);
	}

	/**
	 * Statuses 401, 404 and 422 get one message; any other status, or a missing response, gets the
	 * generic service message.
	 */
	private static String getErrorMessage(Object error) {
		String msg = "服务异常";
		VolleyError volleyError = (VolleyError) error;
		NetworkResponse response = volleyError.networkResponse;
		if (response != null) {
			switch (response.statusCode) {
			case 401:
			case 404:
			case 422:
				try {
					msg = "服务返回可能发生错误";
				} catch (Exception e) {
					e.printStackTrace();
					msg = volleyError.getMessage();
				}
				break;
			default:
				msg = "服务异常";
				break;
			}
		} else {
			msg = "服务异常";

		}
		return msg;
	}
}
