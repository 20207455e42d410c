/*
 * Runnable that asks the main activity to reload its station list through requestMapList, but only
 * while a network connection is available.
 */
package com.melvero.lottorefueling.mainui;

import com.valvitec.wzframe.util.NetworkUtil;

class RefreshTask implements Runnable {

    final MainActivity activity;

    RefreshTask(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if(NetworkUtil.isNetworkAvailable(activity)){
            activity.requestMapList();
        }
    }
}
