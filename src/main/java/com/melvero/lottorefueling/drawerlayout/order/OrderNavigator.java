/*
 * A lazily created singleton that opens the order list and forwards user id lookups and payment
 * starts to DrawerFacade. The instance is built on the first getInstance call and reused
 * afterwards.
 */
package com.melvero.lottorefueling.drawerlayout.order;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;

import com.melvero.lottorefueling.drawerlayout.DrawerFacade;
import com.melvero.lottorefueling.orderpay.bean.OilParmBean;

public class OrderNavigator {
	private static OrderNavigator instance = null;
	
	public static OrderNavigator getInstance() {
		if (instance == null) {
			instance = new OrderNavigator();
		}
		return instance;
	}
	
	public void startOrderList(FragmentActivity activity) {
		Intent intent = new Intent(activity, OrderListActivity.class);
		activity.startActivity(intent);
	}
	
	public String getUserId() {
		return DrawerFacade.getInstance().getUserId();
	}
	
	/**
	 * timeCount and requestCode pass through unchanged; OrderItemClickListener sends 0 and the
	 * list's payRequestCode.
	 */
	public void startPay(AppCompatActivity activity, OilParmBean parmBean, String orderId, int timeCount, int requestCode) {
		DrawerFacade.getInstance().startPayment(activity, parmBean, orderId, timeCount, requestCode);
	}
}
