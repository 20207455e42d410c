/*
 * Fetches image URIs for Picasso through OkHttp, turning Picasso's network-policy flags into HTTP
 * cache-control settings. It either reuses a caller's client and that client's cache, or builds
 * its own client with a disk cache sized from the filesystem. sharedClient records which case
 * applies, so shutdown closes only a cache this class created.
 */
package com.valvitec.wzframe.image;

import okhttp3.Cache;
import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;

import android.net.Uri;
import android.os.StatFs;

import com.squareup.picasso.Downloader;
import com.squareup.picasso.NetworkPolicy;

import java.io.File;
import java.io.IOException;

/**
 * 带磁盘缓存的下载器
 * 
 */
final class CacheDownloader implements Downloader {
	private final Call.Factory client;
	private final Cache cache;

	private boolean sharedClient = true;

	public CacheDownloader(OkHttpClient client) {
		this.client = client;
		this.cache = client.cache();
	}

	public CacheDownloader(File cacheDir) {
		this(cacheDir, calculateCacheSize(cacheDir));
	}

	public CacheDownloader(File cacheDir, long maxSize) {
		this(new OkHttpClient.Builder().cache(new Cache(cacheDir, maxSize)).build());
		sharedClient = false;
	}

	/**
	 * Sizes the cache at 2% of the filesystem's total bytes (block count times block size),
	 * clamped to 5–50 MB. For example, 1 GB gives about 20 MB, and 100 MB gives 2 MB, which is
	 * raised to 5 MB. A path that StatFs rejects keeps the 5 MB default.
	 */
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
	public Response load(Uri uri, int networkPolicy)
			throws IOException {
		CacheControl cacheControl = null;
		// Policy 0 sets no cache-control, which leaves OkHttp's normal cache rules in charge. The
		// offline-only policy forces a cached response; otherwise the flags map to noCache and
		// noStore.
		if (networkPolicy != 0) {
			if (NetworkPolicy.isOfflineOnly(networkPolicy)) {
				cacheControl = CacheControl.FORCE_CACHE;
			} else {
				CacheControl.Builder builder = new CacheControl.Builder();

				if (!NetworkPolicy.shouldReadFromDiskCache(networkPolicy)) {
					builder.noCache();
				}
				if (!NetworkPolicy.shouldWriteToDiskCache(networkPolicy)) {
					builder.noStore();
				}

				cacheControl = builder.build();
			}
		}

		Request.Builder requestBuilder = new Request.Builder().url(uri.toString());
		if (cacheControl != null) {
			requestBuilder.cacheControl(cacheControl);
		}

		okhttp3.Response response = client.newCall(requestBuilder.build()).execute();
		int responseCode = response.code();
		if (responseCode >= 300) {
			// The body is closed before throwing so the connection is released. Any status of 300
			// or above, redirects included, becomes a ResponseException.
			response.body().close();
			throw new ResponseException(responseCode + " " + response.message(), networkPolicy,
					responseCode);
		}

		// A non-null cacheResponse means at least part of the answer came from the disk cache. The
		// returned stream is left open for Picasso to read and close.
		boolean fromCache = response.cacheResponse() != null;

		ResponseBody responseBody = response.body();
		return new Response(responseBody.byteStream(), fromCache, responseBody.contentLength());
	}

	@Override
	public void shutdown() {
		// sharedClient is false when this downloader built its own client and cache.
		if (!sharedClient && cache != null) {
			try {
				cache.close();
			} catch (IOException ignored) {
			}
		}
	}
}
