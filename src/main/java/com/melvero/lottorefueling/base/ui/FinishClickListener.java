/*
 * Click handler that closes the BaseActivity it was built with by calling finish().
 */
package com.melvero.lottorefueling.base.ui;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final BaseActivity activity;
    FinishClickListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
