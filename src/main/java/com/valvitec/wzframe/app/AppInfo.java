/*
 * Reads the "secret" meta-data value of the app's own manifest entry through PackageManager. A
 * missing bundle, a missing key or a failed lookup all return the empty string.
 */
package com.valvitec.wzframe.app;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * 应用信息：manifest 中 meta-data "secret" 的值，未配置时为空串
 */
public class AppInfo {

	public static String getSecret(Context context) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA);
			if (info.metaData != null && info.metaData.getString("secret") != null) {
				return info.metaData.getString("secret");
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return "";
	}
}
