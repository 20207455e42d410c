/*
 * Sends messages to logcat under one shared tag, with log writing at debug level and print at info
 * level.
 */
package com.valvitec.wzframe.log;

import android.util.Log;

/**
 * 日志输出
 */
public class LogUtil {
	private static final String TAG = "wzframe";

	public static void log(String msg) {
		Log.d(TAG, msg);
	}

	public static void print(String msg) {
		Log.i(TAG, msg);
	}
}
