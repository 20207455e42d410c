/*
 * Keeps a stack of open activities that callers push onto, and uses it to finish them from the top
 * down and then end the process. The stack is created lazily by push or currentActivity, and
 * exitApp resets it to null. exitApp first finishes every activity, then sends the user to the
 * home screen, and last kills the app's own process.
 */
package com.valvitec.wzframe.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Process;

import java.util.Stack;

/**
 * 功能：activity管理，添加activity到activity栈中，从栈中删除activity及其它Activity的常规操作
 */
public class AppExitManager {
	private Stack<Activity> activities;
	long startTime = 0;

	/**
	 * Package-private, so only the holder's static field creates the shared instance.
	 */
	AppExitManager() {
	}

	/**
	 * @category 单实例
	 */
	public static AppExitManager getInstance() {
		return ActivityStackHolder.instance;
	}

	/***********************************************************************
	 * 把activity添加到activity栈中. <br>
	 * 也向栈中添加activity
	 * 
	 * @param activity
	 */
	public void push(Activity activity) {
		if (activities == null) {
			activities = new Stack<Activity>();
		}
		activities.add(activity);
	}

	/**
	 * 从栈中弹出stack,销毁所有activity，杀死进程，退出应用。
	 * 
	 * @param context
	 */
	public void exitApp(Context context) {
		try {
			finishAllActivities();
			ActivityManager activityMgr = (ActivityManager) context
					.getSystemService(Context.ACTIVITY_SERVICE);
			if (Build.VERSION.SDK_INT > 7) {
				Intent startMain = new Intent(Intent.ACTION_MAIN);
				startMain.addCategory(Intent.CATEGORY_HOME);
				startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(startMain);
				activityMgr.killBackgroundProcesses(context.getPackageName());
			}

		} catch (Exception e) {

		} finally {
			// 清空数据栈所有元素
			if (activities != null) {
				activities.clear();
				activities = null;
			}
			// Killing the process inside finally means it happens even when finishing or the home
			// launch throws, since that exception is swallowed.
			Process.killProcess(Process.myPid());
		}

		System.exit(0);
	}

	public Activity currentActivity() {
		if (activities == null) {
			activities = new Stack<Activity>();
		}
		// The most recently pushed activity is the top; an empty stack yields null.
		return activities.isEmpty() ? null : activities.lastElement();
	}

	/**
	 * 管理所有activity的activity Stack中的Activity删除
	 * 
	 * @param activity
	 */

	public void finishActivity(Activity activity) {
		if (activity != null) {
			if (activities != null) {
				activities.remove(activity);
			}
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
	}

	public void finishAllActivities() {
		while (activities != null && !activities.isEmpty()) {
			Activity activity = currentActivity();
			// If a null was pushed onto the stack, it comes back here. finishActivity ignores null
			// and would not remove it, so this break prevents an endless loop.
			if (activity == null) {
				break;
			}
			finishActivity(activity);

		}
	}

	// 功能：退出应用 特别说明：退出应用时候，所有activity都执finish()方法
	// 参数：null
	// 返回值：void
	public void exitCurrentApp() {
		// The top activity serves as the Context. It is read before exitApp finishes it.
		exitApp(currentActivity());
	}

}
