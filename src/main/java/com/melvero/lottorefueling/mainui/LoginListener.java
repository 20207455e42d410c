/*
 * Callback run after a login action. When the user is logged in it refreshes the badge and shows
 * the user's phone number in loginText; otherwise loginText shows the not-logged-in text.
 */
package com.melvero.lottorefueling.mainui;

import com.melvero.lottorefueling.mainui.callback.ActionCallback;

class LoginListener implements ActionCallback {
    final MainActivity activity;

    LoginListener(final MainActivity act) {
        this.activity = act;
    }

    @Override
    public void onAction() {
        if (MainUiManager.getInstance().isLoggedIn()) {
            activity.refreshBadge();
            activity.loginText.setText(MainUiManager.getInstance().getUserPhone());
        } else {
            activity.loginText.setText("未登录");
        }
    }
}
