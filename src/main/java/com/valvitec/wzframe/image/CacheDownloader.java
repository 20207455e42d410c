package com.valvitec.wzframe.image;

import a.as;
import a.au;
import a.ba;
import a.bc;
import a.bf;
import a.d;
import a.k;
import a.m;
import a.o;

import android.net.Uri;
import android.os.StatFs;

import com.b.a.ag;
import com.b.a.w;
import com.b.a.x;
import com.b.a.y;

import java.io.File;
import java.io.IOException;

/**
 * 带磁盘缓存的下载器
 * 
 */
final class CacheDownloader implements w {
	private final o client;
	private final d cache;

	private boolean enabled = true;

	public CacheDownloader(as client) {
		this.client = client;
		this.cache = client.g();
	}

	public CacheDownloader(File cacheDir) {
		this(cacheDir, calculateCacheSize(cacheDir));
	}

	public CacheDownloader(File cacheDir, long maxSize) {
		this(new au().a(new d(cacheDir, maxSize)).a());
		enabled = false;
	}

	private static long calculateCacheSize(File cacheDir) {
		long size = 5 * 1024 * 1024; // Target 5MB by default.
		try {
			StatFs statFs = new StatFs(cacheDir.getAbsolutePath());
			long available = ((long) statFs.getBlockCount())
					* statFs.getBlockSize();
			// Target 2% of the total space.
			size = available / 50;
		} catch (IllegalArgumentException ignored) {
		}
		// Bound inside min/max size for disk cache.
		return Math.max(Math.min(size, 50 * 1024 * 1024), 5 * 1024 * 1024);
	}

	@Override
	public x a(Uri uri, int networkPolicy)
			throws IOException {
		k cacheControl = null;
		if (networkPolicy != 0) {
			if (ag.c(networkPolicy)) {
				cacheControl = k.b;
			} else {
				m builder = new m();

				if (!ag.a(networkPolicy)) {
					builder.a();
				}
				if (!ag.b(networkPolicy)) {
					builder.b();
				}

				cacheControl = builder.d();
			}
		}

		ba requestBuilder = new ba().a(uri.toString());
		if (cacheControl != null) {
			requestBuilder.a(cacheControl);
		}

		bc response = client.a(requestBuilder.a()).a();
		int responseCode = response.c();
		if (responseCode >= 300) {
			response.g().close();
			throw new y(responseCode + " " + response.d(), networkPolicy,
					responseCode);
		}

		boolean fromCache = response.j() != null;

		bf responseBody = response.g();
		return new x(responseBody.c(), fromCache, responseBody.a());
	}
}
