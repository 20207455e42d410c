package com.melvero.lottorefueling.mainui;

import android.content.Intent;
import android.view.View;

import com.melvero.lottorefueling.mainui.bean.FollowListMarkets;
import com.valvitec.wzframe.util.NetworkUtil;

/**
 * Opens the station detail page for a list item. Offline the tap does nothing. A logged-out user
 * goes to openLoginForResult with REQUEST_LOGIN instead.
 */
class OilItemClickListener implements View.OnClickListener {

    final MainActivity activity;
    final FollowListMarkets oilMarket;

    OilItemClickListener(final MainActivity act, final FollowListMarkets market) {
        this.activity = act;
        this.oilMarket = market;
    }

    @Override
    public void onClick(View v) {
        if (NetworkUtil.isNetworkAvailable(activity)) {
            //判断登录状态
            if (MainUiManager.getInstance().isLoggedIn()) {
                Intent intent = new Intent(activity, OilDetailActivity.class);
                intent.putExtra("oil_bean", oilMarket);
                activity.startActivity(intent);
            } else {
                MainUiManager.getInstance().openLoginForResult(activity, activity.REQUEST_LOGIN);
            }
        }
    }
}
