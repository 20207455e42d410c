/*
 * Stores the user that UserLoadTask loaded into UserManager, but only while a last user id is
 * recorded in preferences. A null user clears that id, so loadSavedUser will not try to restore it
 * again.
 */
package com.melvero.lottorefueling.drawerlayout.user;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.melvero.lottorefueling.drawerlayout.user.bean.UserBean;
import com.melvero.lottorefueling.integration.AppPreferences;

class UserLoadHandler extends Handler {
	final UserManager manager;

	UserLoadHandler(UserManager manager) {
		this.manager = manager;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		if (!TextUtils.isEmpty(AppPreferences.getInstance().getLastUserId())) {
			manager.user = (UserBean)msg.obj;
			if (null == manager.user) {
				AppPreferences.getInstance().setLastUserId("");
			}
		}
	}
}
