/*
 * Handles the messages that SmsEventHandler posts for UpdatePhoneActivity. A result of -1 counts
 * as success: event 3 calls updatePhone with the activity's stored phoneNumber, and event 2 sets
 * codeSent and shows a toast. Any other result is treated as a failure whose data is a Throwable
 * with a JSON message.
 */
package com.melvero.lottorefueling.drawerlayout.user;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import org.json.JSONObject;

class UpdatePhoneHandler extends Handler {
	final UpdatePhoneActivity activity;

	UpdatePhoneHandler(UpdatePhoneActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		int event = msg.arg1;
		int result = msg.arg2;
		Object data = msg.obj;
		if (result == -1) {
			if (event == 3) {
				//提交验证码成功
				activity.updatePhone(activity.phoneNumber);
			} else if (event == 2) {
				//获取验证码成功
				activity.codeSent = true;
				Toast.makeText(activity.getApplicationContext(), "验证码已经发送", Toast.LENGTH_SHORT).show();
			}
		}else {
			try{
				((Throwable) data).printStackTrace();
				Throwable throwable = (Throwable) data;
				// The throwable's message is parsed as JSON. If the message is not JSON, or the
				// data is not a Throwable, an exception is thrown, and the catch only logs it.
				JSONObject object = new JSONObject(throwable.getMessage());
				String des = object.optString("detail");//错误描述
				if (!(TextUtils.isEmpty(des))) {
					// The countdown is stopped only when a non-empty "detail" is present. onFinish
					// is then called directly so that the timer's end-of-countdown steps run at
					// once.
					activity.countDownTimer.cancel();
					activity.countDownTimer.onFinish();
					Toast.makeText(activity, des, Toast.LENGTH_SHORT).show();
				}
			}catch (Exception e) {
				cn.smssdk.SmsLog.getInstance().w(e);
			}

		}
	}
}
