/*
 * Package-private pair of a Volley success listener for JSON object answers and an error listener;
 * both fields are final, so the pair is fixed at construction.
 */
package com.valvitec.wzframe.request.response;

import com.android.volley.Response;

import org.json.JSONObject;

/**
 * The pair of Volley listeners that ResponseHandler delivers to.
 */
class ResponseCallbacks {
	final Response.Listener<JSONObject> listener;
	final Response.ErrorListener errorListener;

	ResponseCallbacks(Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
		this.listener = listener;
		this.errorListener = errorListener;
	}
}
