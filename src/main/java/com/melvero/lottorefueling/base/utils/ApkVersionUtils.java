/*
 * getPackageArchiveInfo returns null for a missing or unreadable file, which gives false. An equal
 * version code also gives false, so only a strictly newer build of the same package passes.
 */
package com.melvero.lottorefueling.base.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * Checks a downloaded apk file.
 */
public class ApkVersionUtils {

	/** True when the file is an apk of this app with a higher version code than the one running. */
	public static boolean isApkValid(Context context, String path) {
		PackageManager pm = context.getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(path, 0);
		if (archive == null || !context.getPackageName().equals(archive.packageName)) {
			return false;
		}
		try {
			return archive.versionCode > pm.getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
