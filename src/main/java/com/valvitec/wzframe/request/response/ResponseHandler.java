package com.valvitec.wzframe.request.response;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.android.volley.NoConnectionError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Delivers worker results as Volley listener callbacks on the given looper's thread.
 */
class ResponseHandler extends Handler {
	final ResponseCallbacks listeners;

	/**
	 * Creates a new message handler bound to the Looper of the given thread.
	 * Message success listener is bound to the passed in looper's message queue.
	 *
	 * @param looper
	 */
	public ResponseHandler(ResponseCallbacks cbs, Looper looper) {
		super(looper);
		this.listeners = cbs;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0: {
			// what 0 carries the response body as a String. Unparsable JSON is reported with the
			// same error type as what 1.
			String string = new String(((String) msg.obj));
			try {
				JSONObject jsonRsp = new JSONObject(string);
				listeners.listener.onResponse(jsonRsp);
			} catch (JSONException e) {
				listeners.errorListener.onErrorResponse(new ServerError());
				e.printStackTrace();
			}
			break;
		}
		case 1:
			// what 1 and 3 raise identical errors. ErrorHelper handles them in its isAuthError
			// branch.
			listeners.errorListener.onErrorResponse(new ServerError());
			break;
		case 2:
			// ErrorHelper maps this to action -10003.
			listeners.errorListener.onErrorResponse(new TimeoutError());
			break;
		case 3:
			listeners.errorListener.onErrorResponse(new ServerError());
			break;
        case 4:
            // Matches ErrorHelper's network branch, action -10004.
            listeners.errorListener.onErrorResponse(new NoConnectionError());
            break;
		default:
			// Unknown what values are dropped without any callback.
			break;
		}
	}
}
