/*
 * Asks the server whether a newer app version exists. checkUpdate builds a JSON object with the
 * local versionName and platform, passes it through XorCipher.xor and Base64Codec, and posts it as
 * the parm field on the shared Volley queue. The answer is decoded the reverse way into
 * SoftUpdateR. Every path, including encoding and network failures, ends in a callback, with
 * status 1 only when some offered version beats the local one. The update info itself is kept in
 * AppPreferences.
 */
package com.melvero.lottorefueling.softupdate;

import android.content.Context;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request.Method;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.melvero.lottorefueling.integration.AppPreferences;
import com.melvero.lottorefueling.integration.MyApplication;
import com.melvero.lottorefueling.integration.RequestQueueManager;
import com.melvero.lottorefueling.softupdate.bean.SoftUpdateBean;
import com.melvero.lottorefueling.softupdate.bean.SoftUpdateCallBack;
import com.melvero.lottorefueling.softupdate.bean.SoftUpdateInfo;
import com.melvero.lottorefueling.softupdate.protocol.SoftUpdateR;
import com.valvitec.wzframe.util.Base64Codec;
import com.valvitec.wzframe.util.XorCipher;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 版本检查：把本机版本发给服务器，服务器的版本比本机新时状态为 1
 */
public class SoftUpdateManager {
	private static SoftUpdateManager instance = null;

	/**
	 * Created on first use and shared afterwards.
	 */
	public static SoftUpdateManager getInstance() {
		if (instance == null) {
			instance = new SoftUpdateManager();
		}
		return instance;
	}

	/** The answer goes to callBack; a failed request gives a null result. */
	public void checkUpdate(final SoftUpdateCallBack callBack) {
		final String version = getVersionName(MyApplication.getInstance());
		final String encoded;
		try {
			JSONObject json = new JSONObject();
			json.put("version", version);
			json.put("type", "android");
			encoded = Base64Codec.encode(XorCipher.xor(json.toString().getBytes()));
		} catch (Exception e) {
			callBack.SoftUpdate_StatusUpdate(0, 0, null);
			return;
		}
		String url = "http://client.develop.service.example/client/lejy/view/version.php?";
		StringRequest request = new StringRequest(Method.POST, url, new Response.Listener<String>() {
			@Override
			public void onResponse(String response) {
				SoftUpdateR result = null;
				try {
					// Spaces are turned back into '+' before decoding, since '+' belongs to the
					// Base64 alphabet.
					result = new Gson().fromJson(new String(XorCipher.xor(Base64Codec.decode(response.replaceAll(" ", "+")))),
							SoftUpdateR.class);
				} catch (Exception e) {
					// not an answer: handled as a failed request
				}
				// A status other than "0", or a missing content list, gets the same answer as a
				// network error.
				if (result == null || !"0".equals(result.getStatus()) || result.getContent() == null) {
					callBack.SoftUpdate_StatusUpdate(0, 0, null);
					return;
				}
				int statusCode = 0;
				// Any offered version newer than the local one sets 1; later entries are still
				// scanned but cannot reset it.
				for (SoftUpdateBean bean : result.getContent()) {
					if (isNewer(bean.getVersion(), version)) {
						statusCode = 1;
					}
				}
				callBack.SoftUpdate_StatusUpdate(statusCode, result.getUpdatetype(), result);
			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				callBack.SoftUpdate_StatusUpdate(0, 0, null);
			}
		}) {
			@Override
			protected Map<String, String> getParams() {
				Map<String, String> map = new HashMap<String, String>();
				map.put("parm", encoded);
				return map;
			}
		};
		request.setShouldCache(false);
		// 20-second timeout, one retry, and a multiplier of 1 so the retry gets the same timeout.
		request.setRetryPolicy(new DefaultRetryPolicy(20000, 1, 1.0f));
		RequestQueueManager.getInstance().getRequestQueue().add(request);
	}

	/** Kept in the preferences for the main screen. */
	public void setUpdateInfo(SoftUpdateInfo info) {
		AppPreferences.getInstance().saveSoftUpdateInfo(info);
	}

	public SoftUpdateInfo getUpdateInfo() {
		return AppPreferences.getInstance().getSoftUpdateInfo();
	}

	/**
	 * On failure returns "", which isNewer reads as version 0 because toInt turns the empty part
	 * into 0.
	 */
	private static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (Exception e) {
			return "";
		}
	}

	/** Compares dotted version numbers part by part: "1.10" is newer than "1.9". */
	static boolean isNewer(String offered, String current) {
		// Example: "1.10" against "1.9" compares 1 with 1, then 10 with 9, so it returns true.
		// "2.0" against "2" pads the missing part with 0 and is not newer.
		if (offered == null) {
			return false;
		}
		String[] a = offered.split("\\.");
		String[] b = current.split("\\.");
		for (int i = 0; i < Math.max(a.length, b.length); i++) {
			int x = i < a.length ? toInt(a[i]) : 0;
			int y = i < b.length ? toInt(b[i]) : 0;
			if (x != y) {
				return x > y;
			}
		}
		return false;
	}

	/**
	 * Parts that are not numbers, such as "3b", count as 0.
	 */
	private static int toInt(String part) {
		try {
			return Integer.parseInt(part.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
