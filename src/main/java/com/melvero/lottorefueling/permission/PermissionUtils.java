/*
 * Checks runtime permissions through ContextCompat. It then either asks for them with the system
 * dialog or sends the user to the app's settings page. Callers check first, request, and check
 * again when the result comes back.
 */
package com.melvero.lottorefueling.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/**
 * 运行时权限检查与申请
 */
public class PermissionUtils {

	/**
	 * Returns true as soon as one permission is not granted; with no permissions given it returns
	 * false.
	 */
	public static boolean lacksPermissions(Context context, String... permissions) {
		for (String permission : permissions) {
			if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Gives the same answer as lacksPermissions under another name.
	 */
	public static boolean needsPermissions(Context context, String... permissions) {
		return lacksPermissions(context, permissions);
	}

	/**
	 * type 0 asks with the system dialog (its answer goes to onRequestPermissionsResult); type 1
	 * opens the app's settings page for the result, so the answer comes back to
	 * onActivityResult(requestCode, ...) and the caller checks again.
	 */
	public static void requestPermissions(Activity activity, int requestCode, int type, String... permissions) {
		// With type 1 the permissions argument is not used.
		if (type == 1) {
			Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
					Uri.fromParts("package", activity.getPackageName(), null));
			activity.startActivityForResult(intent, requestCode);
		} else {
			ActivityCompat.requestPermissions(activity, permissions, requestCode);
		}
	}
}
