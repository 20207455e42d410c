/*
 * Shows the coupon usage rules page opened from CouponActivity: it inflates a fixed layout and
 * sets the title, with no requests and no click handling.
 */
package com.melvero.lottorefueling.drawerlayout.coupon;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melvero.lottorefueling.R;
import com.melvero.lottorefueling.base.ui.BaseActivity;

/**
 * 优惠券使用规则页面
 */

public class UseGuizActivity extends BaseActivity {


    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.act_use_guiz, container, false);
    }

    @Override
    protected void initView() {
        m_TitleTxt.setText(getResources().getString(R.string.use_guiz));
    }

    /**
     * Left empty because the page loads nothing; its content comes from the layout alone.
     */
    @Override
    protected void processLogic() {

    }

    @Override
    protected void setOnClickListener() {

    }
}
