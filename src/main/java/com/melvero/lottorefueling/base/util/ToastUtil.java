/*
 * showToast only forwards to show, which makes and shows the Toast at once, so both need a thread
 * with a Looper, such as the UI thread.
 */
package com.melvero.lottorefueling.base.util;

import android.content.Context;
import android.widget.Toast;

/**
 * 提示信息；duration 为 Toast.LENGTH_SHORT (0) 或 Toast.LENGTH_LONG (1)
 */
public class ToastUtil {

	public static void show(Context context, String message, int duration) {
		Toast.makeText(context, message, duration).show();
	}

	public static void showToast(Context context, String message, int duration) {
		show(context, message, duration);
	}
}
