/*
 * Helpers for the storage path, screen width, dp-to-pixel conversion and distance text, each
 * computed afresh from the given context or activity.
 */
package com.valvitec.wzframe.util;

import android.app.Activity;
import android.content.Context;
import android.os.Environment;
import android.util.DisplayMetrics;

import java.io.File;

/**
 * 存储路径、屏幕尺寸与距离显示
 */
public class StorageUtil {

	/**
	 * App folder on the external storage when it is mounted, else the app's private files folder.
	 */
	public static String getStoragePath(Context context) {
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			// The external path is the storage root joined with the package name; the folder is
			// not created here.
			return Environment.getExternalStorageDirectory().getPath() + File.separator
					+ context.getPackageName();
		}
		return context.getFilesDir().getPath();
	}

	public static int getScreenWidth(Activity activity) {
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		return dm.widthPixels;
	}

	public static int dpToPx(int dp, Context context) {
		// Adding 0.5 before the cast rounds to the nearest pixel: 3 dp at density 1.5 is 4.5, plus
		// 0.5 gives 5.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/**
	 * Distance in metres: under 1000 as "850m", else in kilometres with one decimal, "1.5km".
	 */
	public static String formatDistance(double meters) {
		if (meters < 1000) {
			// The cast truncates, so 999.9 gives "999m", while 1000 itself goes to kilometres as
			// "1.0km".
			return (int) meters + "m";
		}
		return String.format("%.1fkm", meters / 1000);
	}
}
