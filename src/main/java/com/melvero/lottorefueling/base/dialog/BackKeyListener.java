/*
 * Handles the back key on the update dialog by its update type: type 1 stores the current time as
 * the upgrade-later time, and type 2 dismisses the dialog and exits the app. Other keys and types
 * do nothing.
 */
package com.melvero.lottorefueling.base.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.melvero.lottorefueling.integration.AppPreferences;

class BackKeyListener implements DialogInterface.OnKeyListener {
    final SoftUpdateDialog dialog;
    BackKeyListener(SoftUpdateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            switch (this.dialog.updateType) {
                case 1:
                    AppPreferences.getInstance().setUpgradeLaterTime(System.currentTimeMillis());
                    break;
                case 2:
                    dialog.dismiss();
                    this.dialog.exitApp();
                    break;
            }
        }
        // Returning false leaves the key unconsumed, so the dialog's own back handling still runs
        // after this.
        return false;
    }
}
