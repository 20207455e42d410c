/*
 * Forwards every callback from the SMS library to UpdatePhoneActivity's handler. It packs event
 * into arg1, result into arg2 and data into obj, so that UpdatePhoneHandler can process them on
 * the handler's thread.
 */
package com.melvero.lottorefueling.drawerlayout.user;

import android.os.Message;

class SmsEventHandler extends cn.smssdk.EventHandler {
	final UpdatePhoneActivity activity;

	SmsEventHandler(UpdatePhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterEvent(int event, int result, Object data) {
		super.afterEvent(event, result, data);
		Message msg = new Message();
		msg.arg1 = event;
		msg.arg2 = result;
		msg.obj = data;
		activity.handler.sendMessage(msg);
	}
}
