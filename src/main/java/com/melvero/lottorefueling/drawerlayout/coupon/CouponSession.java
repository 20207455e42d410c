/*
 * Shared helper reached through getInstance, which builds the single instance on the first call
 * and returns it afterwards. It starts CouponActivity from a given activity and takes the user id
 * from DrawerFacade rather than storing one.
 */
package com.melvero.lottorefueling.drawerlayout.coupon;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.melvero.lottorefueling.drawerlayout.DrawerFacade;

/**
 * 优惠券管理类: opens my coupons and gives the coupon requests the user's id.
 */
public class CouponSession {

	private static CouponSession instance = null;

	public static CouponSession getInstance() {
		if (instance == null) {
			instance = new CouponSession();
		}
		return instance;
	}

	// 打开我的优惠券
	public void startCouponActivity(FragmentActivity activity) {
		activity.startActivity(new Intent(activity, CouponActivity.class));
	}

	// 获取用户id
	public String getUserId() {
		return DrawerFacade.getInstance().getUserId();
	}
}
