/*
 * Click handler that opens the system Settings screen, started through the BaseActivity's context
 * field.
 */
package com.melvero.lottorefueling.base.ui;

import android.content.Intent;
import android.view.View;

class SettingsClickListener implements View.OnClickListener {
    final BaseActivity activity;
    SettingsClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(android.provider.Settings.ACTION_SETTINGS);
        activity.context.startActivity(intent);
    }
}
