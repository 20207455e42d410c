/*
 * Confirm button handler: installs the downloaded APK when forceUpdate is set, otherwise starts
 * the background download, and closes the dialog in both cases.
 */
package com.melvero.lottorefueling.base.dialog;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
    final SoftUpdateDialog dialog;
    ConfirmClickListener(SoftUpdateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.forceUpdate) {
            dialog.installApk();
        }
        else {
            dialog.startDownload();
        }
        dialog.dialog.dismiss();
    }
}
