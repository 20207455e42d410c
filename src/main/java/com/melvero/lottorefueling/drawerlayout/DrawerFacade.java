/*
 * Gives the side drawer one entry point that forwards each action to the component that handles
 * it: user screens and login state to UserManager, messages to MessageManager, orders to
 * OrderNavigator, coupons to CouponSession, the follow list to FollowListLauncher, and user id,
 * location and payment to AppDataManager. It holds no state beyond its one shared instance.
 */
package com.melvero.lottorefueling.drawerlayout;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;

import com.melvero.lottorefueling.AppDataManager;
import com.melvero.lottorefueling.drawerlayout.Follow.FollowListLauncher;
import com.melvero.lottorefueling.drawerlayout.coupon.CouponSession;
import com.melvero.lottorefueling.drawerlayout.message.MessageManager;
import com.melvero.lottorefueling.drawerlayout.order.OrderNavigator;
import com.melvero.lottorefueling.drawerlayout.user.UserManager;
import com.melvero.lottorefueling.mainui.MainActivity;
import com.melvero.lottorefueling.map.LocationProvider;
import com.melvero.lottorefueling.orderpay.bean.OilParmBean;

/**
 * 侧边栏Facade
 */
public class DrawerFacade {

	// 打开用户中心
	// 打开我的关注
	// 打开优惠卷
	// 打开消息
	// 打开我的订单
	private static DrawerFacade instance = null;

	/**
	 * Created lazily on the first call; later calls return the same object.
	 */
	public static DrawerFacade getInstance() {
		if (instance == null) {
			instance = new DrawerFacade();
		}
		return instance;
	}

	public void openUserCenter(FragmentActivity activity) {
		UserManager.getInstance().startMainActivity(activity);
	}
	public void openLoginForResult(FragmentActivity activity,
			int requestCode) {
		UserManager.getInstance().startLoginActivity(activity, requestCode);
	}

	// 打开消息
	public void openMessage(FragmentActivity activity) {
		MessageManager.getInstance().startMessageActivity(activity);
	}

	// 获取用户id
	public String getUserId() {
		return AppDataManager.getInstance().getUserId();
	}

	// 判断用户是否登录
	public boolean isLogin() {
		return UserManager.getInstance().isLoggedIn();
	}

	// 判断是否有权限访问用户信息
	public boolean hasPermission(Context context) {
		return false;
	}

	// 打开订单
	public void openOrder(FragmentActivity context) {
		OrderNavigator.getInstance().startOrderList(context);
	}

	// 打开优惠券
	public void openCoupon(FragmentActivity context) {

		CouponSession.getInstance().startCouponActivity(context);
	}

	public void openFollowList(MainActivity context) {
		FollowListLauncher.getInstance().openFollowList(context);
	}

	// 获取定位信息
	public synchronized LocationProvider getLocationInfo() {
		return AppDataManager.getInstance().getLocationInfo();
	}

	// 支付
	public void startPayment(AppCompatActivity context, OilParmBean oilParm,
			String sn, int price, int layer_type) {

		AppDataManager.getInstance().startPayment(context, oilParm, sn, price, layer_type);
	}

}
