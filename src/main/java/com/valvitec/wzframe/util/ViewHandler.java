/*
 * Passes each message's obj, which must be a View, to KeyboardUtil.handleView along with
 * KeyboardUtil.instance.
 */
package com.valvitec.wzframe.util;

import android.os.Handler;
import android.os.Message;
import android.view.View;

final class ViewHandler extends Handler {
	@Override
	public void handleMessage(Message msg) {
		View view = (View) msg.obj;
		KeyboardUtil.handleView(KeyboardUtil.instance, view);
	}
}
