/*
 * Enables UpdatePhoneActivity's submit button only while both the phone field and the code field
 * are non-blank after trimming. The check runs again after every edit to a watched field.
 */
package com.melvero.lottorefueling.drawerlayout.user;

import android.text.Editable;
import android.text.TextWatcher;

class UpdatePhoneTextWatcher implements TextWatcher {
	final UpdatePhoneActivity activity;

	UpdatePhoneTextWatcher(UpdatePhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Both fields are checked and s is ignored. For example, phone "123" with code "  " leaves
		// submit disabled.
		if (!activity.phoneEdit.getText().toString().trim().equals("") &&
				!activity.codeEdit.getText().toString().trim().equals("")) {
			activity.submitButton.setEnabled(true);
		}else{
			activity.submitButton.setEnabled(false);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}
}
