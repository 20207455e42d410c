/*
 * Shows or hides the main screen's badge image from broadcast intents. A "message" extra of "1"
 * makes it visible, any other non-empty value hides it, and a null intent or a missing or empty
 * extra leaves it as it is.
 */
package com.melvero.lottorefueling.mainui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

class BadgeReceiver extends BroadcastReceiver {

    final MainActivity activity;

    BadgeReceiver(final MainActivity act) {
        this.activity = act;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            String message = intent.getStringExtra("message");
            if (!TextUtils.isEmpty(message)) {
                if (message.equals("1")) {
                    activity.badgeImage.setVisibility(View.VISIBLE);
                } else {
                    activity.badgeImage.setVisibility(View.GONE);
                }
            }

        }
    }
}
