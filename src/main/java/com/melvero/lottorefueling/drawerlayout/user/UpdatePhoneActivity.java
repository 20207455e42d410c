/*
 * Changes the phone number in two stages. The get-code button records phoneNumber, starts a 60 s
 * countdown on itself and asks SMSSDK for a code; submit asks SMSSDK to verify the typed code
 * against that same number. After verification, updatePhone sends an UpdatePhoneRequest, and
 * onFinish writes the new number into UserManager's user and saves it. initView sets up SMSSDK and
 * registers its event handler, and onDestroy undoes that.
 */
package com.melvero.lottorefueling.drawerlayout.user;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.melvero.lottorefueling.R;
import com.melvero.lottorefueling.base.ui.BaseActivity;
import com.melvero.lottorefueling.base.util.ToastUtil;
import com.melvero.lottorefueling.base.view.VerifyCodeTimer;
import com.melvero.lottorefueling.drawerlayout.user.protocol.UpdatePhoneRequest;
import com.melvero.lottorefueling.drawerlayout.user.protocol.UpdatePhoneRequestBean;
import com.melvero.lottorefueling.integration.RequestQueueManager;

import cn.smssdk.SMSSDK;

/**
 * 修改手机号：获取短信验证码，验证通过后提交新手机号并更新保存的用户
 */
public class UpdatePhoneActivity extends BaseActivity implements View.OnClickListener {

	EditText phoneEdit;
	EditText codeEdit;
	Button submitButton;
	private Button getCodeButton;
	VerifyCodeTimer countDownTimer;
	Handler handler;
	private SmsEventHandler smsHandler;

	/** 已发送验证码的手机号 */
	String phoneNumber;
	/** 验证码已发送 */
	boolean codeSent = false;

	private final int updatePhoneRequestCode = 1;

	@Override
	protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.activity_update_phone, container, false);
	}

	@Override
	protected void initView() {
		m_TitleTxt.setText("修改手机号");
		phoneEdit = (EditText) getViewById(R.id.update_phone_edit);
		codeEdit = (EditText) getViewById(R.id.update_code_edit);
		getCodeButton = (Button) getViewById(R.id.update_get_code_btn);
		submitButton = (Button) getViewById(R.id.update_submit_btn);
		submitButton.setEnabled(false);
		// Counts 60000 ms in 1000 ms steps on getCodeButton.
		countDownTimer = new VerifyCodeTimer(getCodeButton, 60000, 1000);
		handler = new UpdatePhoneHandler(this);
		smsHandler = new SmsEventHandler(this);
		SMSSDK.initSDK(this);
		SMSSDK.registerEventHandler(smsHandler);
	}

	@Override
	protected void setOnClickListener() {
		UpdatePhoneTextWatcher watcher = new UpdatePhoneTextWatcher(this);
		phoneEdit.addTextChangedListener(watcher);
		codeEdit.addTextChangedListener(watcher);
		getCodeButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}

	@Override
	protected void processLogic() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.update_get_code_btn:
			// The number is fixed when a code is requested; later edits to the field change
			// neither what is verified nor what is saved.
			phoneNumber = phoneEdit.getText().toString().trim();
			countDownTimer.start();
			SMSSDK.getVerificationCode(phoneNumber);
			break;
		case R.id.update_submit_btn:
			// codeSent starts false and is not set by this class; until it is true, submit only
			// shows a hint.
			if (!codeSent) {
				ToastUtil.show(this, "请先获取验证码", Toast.LENGTH_SHORT);
				return;
			}
			// Verifies against phoneNumber, not the field's current text.
			SMSSDK.submitVerificationCode(phoneNumber, codeEdit.getText().toString().trim());
			break;
		default:
			break;
		}
	}

	/**
	 * 验证码通过后，向服务器提交新手机号
	 */
	void updatePhone(String phone) {
		UpdatePhoneRequestBean bean = new UpdatePhoneRequestBean();
		bean.id = UserManager.getInstance().getUserId();
		bean.username = phone;
		if (bean.filter().success) {
			new UpdatePhoneRequest(RequestQueueManager.getInstance().getRequestQueue(), this, bean, "updatephone",
					updatePhoneRequestCode).run();
		}
	}

	@Override
	public void onFinish(String operate, int taskId, Object object) {
		super.onFinish(operate, taskId, object);
		UserManager manager = UserManager.getInstance();
		// Both the user record and its userInfo get the number before the whole user is saved, so
		// later reads of either agree.
		manager.user.username = phoneNumber;
		manager.user.userInfo.setUsername(phoneNumber);
		manager.saveUser(manager.user);
		ToastUtil.show(this, "手机号修改成功", Toast.LENGTH_SHORT);
		finish();
	}

	@Override
	public boolean onRequestErr(String operate, int taskId, int errAction, String message) {
		super.onRequestErr(operate, taskId, errAction, message);
		ToastUtil.show(this, message, Toast.LENGTH_SHORT);
		return false;
	}

	@Override
	protected void onDestroy() {
		// Stops the countdown and removes the SMSSDK handler registered in initView before the
		// activity is destroyed.
		countDownTimer.cancel();
		SMSSDK.unregisterEventHandler(smsHandler);
		super.onDestroy();
	}
}
