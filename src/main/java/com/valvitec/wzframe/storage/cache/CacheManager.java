/*
 * Keeps the app's cache directory in a process-wide singleton. cacheDir is null until init runs,
 * and init creates the directory if it is missing.
 */
package com.valvitec.wzframe.storage.cache;

import android.content.Context;

import java.io.File;

/**
 * 缓存目录管理
 */
public class CacheManager {
	private static final CacheManager instance = new CacheManager();
	private File cacheDir;

	public static CacheManager getInstance() {
		return instance;
	}

	public void init(Context context) {
		cacheDir = context.getCacheDir();
		if (!cacheDir.exists()) {
			cacheDir.mkdirs();
		}
	}
}
