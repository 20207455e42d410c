/*
 * Cancel button handler that matches the back key: the remind type (1) stores now as the
 * upgrade-later time and closes the dialog, and the exit type (2) closes it and exits the app. Any
 * other type leaves the dialog open.
 */
package com.melvero.lottorefueling.base.dialog;

import android.view.View;

import com.melvero.lottorefueling.integration.AppPreferences;

class LaterClickListener implements View.OnClickListener {
    final SoftUpdateDialog dialog;
    LaterClickListener(SoftUpdateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        switch (dialog.updateType) {
            case 1:
                AppPreferences.getInstance().setUpgradeLaterTime(System.currentTimeMillis());
                dialog.dialog.dismiss();
                break;
            case 2:
                dialog.dialog.dismiss();
                dialog.exitApp();
                break;
        }
    }
}
