/*
 * The alert can't be cancelled, so back and outside taps do nothing and the user must press
 * settings or exit; either button also closes it. Nothing here checks the network again, so the
 * calling activity decides whether to show this once more when it returns from settings.
 */
package com.melvero.lottorefueling.base.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import com.melvero.lottorefueling.R;
import com.valvitec.wzframe.activity.AppExitManager;

/**
 * Tells that there is no network. Its settings button opens the network settings for a result
 * with requestCode, so the activity checks again when the user comes back; exit leaves the app.
 */
public class NetworkErrorDialog {

    public static void show(final Activity activity, final int requestCode) {
        new AlertDialog.Builder(activity)
                .setMessage(R.string.main_network_error)
                .setCancelable(false)
                .setPositiveButton(R.string.main_network_settings, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Starting for a result sends the return from settings to this activity's
                        // onActivityResult with the given requestCode.
                        activity.startActivityForResult(new Intent(Settings.ACTION_WIRELESS_SETTINGS), requestCode);
                    }
                })
                .setNegativeButton(R.string.main_exit, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The exit goes through the frame's AppExitManager with the current
                        // activity.
                        AppExitManager.getInstance().exitApp(activity);
                    }
                })
                .show();
    }
}
