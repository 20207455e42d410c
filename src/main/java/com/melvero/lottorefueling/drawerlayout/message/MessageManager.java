/*
 * Process-wide entry point for the message feature. getInstance creates one shared object on first
 * call, startMessageActivity opens MessageActivity from the given activity, and getUserId reads
 * the user id held by DrawerFacade.
 */
package com.melvero.lottorefueling.drawerlayout.message;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.melvero.lottorefueling.drawerlayout.DrawerFacade;

/**
 * 消息管理类
 */
public class MessageManager {

	/**
	 * 单例
	 */
	private static MessageManager instance = null;

	/**
	 * @return 获取instance
	 */
	public static MessageManager getInstance() {
		if (instance == null) {
			instance = new MessageManager();
		}
		return instance;
	}

	public void startMessageActivity(FragmentActivity activity) {

		Intent intent = new Intent(activity, MessageActivity.class);
		activity.startActivity(intent);

	}

	/**
	 * 获取侧滑管理类绑定的值，即user_id
	 */
	public String getUserId() {

		return DrawerFacade.getInstance().getUserId();
	}

}
