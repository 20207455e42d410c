/*
 * Static path settings: rootPath starts empty, and getDirName returns the package name.
 */
package com.valvitec.wzframe.config;

import android.content.Context;

/**
 * 框架路径配置，rootPath 由 FrameConfig.init 设置
 */
public class AppConfig {
	public static String rootPath = "";

	public static String getDirName(Context context) {
		return context.getPackageName();
	}
}
