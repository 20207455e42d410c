/*
 * Click handler for a dialog button in SettingActivity. It only dismisses the given ConfirmDialog
 * and leaves the activity and its result untouched.
 */
package com.melvero.lottorefueling.drawerlayout.user;

import android.view.View;
import android.view.View.OnClickListener;

import com.melvero.lottorefueling.base.dialog.ConfirmDialog;

class DialogDismissListener implements OnClickListener {
	final SettingActivity activity;
	final ConfirmDialog dialog;

	DialogDismissListener(SettingActivity activity, ConfirmDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.dismiss();
	}
}
