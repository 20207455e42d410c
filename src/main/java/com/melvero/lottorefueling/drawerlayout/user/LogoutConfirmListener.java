/*
 * Confirm handler for the logout dialog. It dismisses the dialog, clears the stored login through
 * UserManager, and finishes SettingActivity with RESULT_OK.
 */
package com.melvero.lottorefueling.drawerlayout.user;

import android.app.Activity;
import android.view.View;
import android.view.View.OnClickListener;

import com.melvero.lottorefueling.base.dialog.ConfirmDialog;

class LogoutConfirmListener implements OnClickListener {
	final SettingActivity activity;
	final ConfirmDialog dialog;

	LogoutConfirmListener(SettingActivity activity, ConfirmDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
		UserManager.getInstance().logout();
		// The result must be set before finish() so that the caller that started this activity for
		// a result receives RESULT_OK.
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}
}
