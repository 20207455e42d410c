/*
 * Initializes the framework and may be called more than once: every call sets AppConfig.rootPath
 * to the storage path from StorageUtil with a trailing separator, while the image loader is set up
 * through its own singleton.
 */
package com.valvitec.wzframe.config;

import android.content.Context;

import com.valvitec.wzframe.image.ImageLoader;
import com.valvitec.wzframe.util.StorageUtil;

import java.io.File;

/**
 * 框架初始化：存储根路径与图片加载
 */
public class FrameConfig {
	private static final FrameConfig instance = new FrameConfig();
	// Picasso takes its singleton once per process.
	private boolean imageLoaderReady;

	public static FrameConfig getInstance() {
		return instance;
	}

	public void init(Context context) {
		AppConfig.rootPath = StorageUtil.getStoragePath(context) + File.separator;
		// Only a true result from ImageLoader.init stops later init calls from trying again.
		if (!imageLoaderReady) {
			imageLoaderReady = ImageLoader.getInstance().init(context);
		}
	}
}
