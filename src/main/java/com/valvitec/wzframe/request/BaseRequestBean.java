/*
 * Base for request parameter beans: subclasses supply a result filter and a parameter map, which
 * can start from the empty map createBaseParamsHashMap returns, and getJsonBody turns such a map
 * into a JSON object string.
 */
package com.valvitec.wzframe.request;

import org.json.JSONObject;

import java.util.HashMap;

/**
 * 请求参数 bean 的基类：参数表与其 JSON 请求体
 */
public abstract class BaseRequestBean {

	public abstract RequestResult filter();

	public abstract HashMap<String, String> getParamsHashMap();

	protected HashMap<String, String> createBaseParamsHashMap() {
		return new HashMap<String, String>();
	}

	public String getJsonBody(HashMap<String, String> params) {
		return new JSONObject(params).toString();
	}
}
