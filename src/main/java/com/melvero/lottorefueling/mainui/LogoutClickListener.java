/*
 * Click listener for a ConfirmDialog that closes the dialog, releases the shared
 * RequestQueueManager queue and then exits the app through AppExitManager, passing the activity.
 */
package com.melvero.lottorefueling.mainui;

import android.view.View;

import com.melvero.lottorefueling.base.dialog.ConfirmDialog;
import com.melvero.lottorefueling.integration.RequestQueueManager;
import com.valvitec.wzframe.activity.AppExitManager;

class LogoutClickListener implements View.OnClickListener {

    final MainActivity activity;
    final ConfirmDialog dialog;

    LogoutClickListener(final MainActivity act, final ConfirmDialog dialog) {
        this.activity = act;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        RequestQueueManager.getInstance().release();
        AppExitManager.getInstance().exitApp(activity);
    }
}
