/*
 * Shows the soft keyboard for a view after a delay, using one lazily created instance:
 * showSoftInput posts a message carrying the view to its ViewHandler, and handleView focuses a
 * view and asks the stored InputMethodManager to show the keyboard, so it needs showSoftInput to
 * have run first.
 */
package com.valvitec.wzframe.util;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * 软键盘：延时弹出
 */
public class KeyboardUtil {
	static KeyboardUtil instance;
	private InputMethodManager manager;
	private ViewHandler handler;

	public static void showSoftInput(Context context, View view, long delayMillis) {
		if (instance == null) {
			instance = new KeyboardUtil();
			instance.handler = new ViewHandler();
		}
		// The manager is replaced on each call, so a delayed message uses whichever context was
		// passed last.
		instance.manager = (InputMethodManager) context
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		instance.handler.sendMessageDelayed(instance.handler.obtainMessage(0, view), delayMillis);
	}

	static void handleView(KeyboardUtil util, View view) {
		view.requestFocus();
		util.manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
	}
}
