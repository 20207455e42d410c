/*
 * Login screen built on BaseActivity's steps. initView finds the fields and disables the button,
 * setOnClickListener attaches one LoginTextWatcher to both fields, and onClick sends a
 * LoginRequest with this activity as the callback. A successful answer reaches onFinish, which
 * stores the user through UserManager; a failed one shows the server's message.
 */
package com.melvero.lottorefueling.drawerlayout.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.melvero.lottorefueling.R;
import com.melvero.lottorefueling.base.ui.BaseActivity;
import com.melvero.lottorefueling.base.util.ToastUtil;
import com.melvero.lottorefueling.drawerlayout.user.bean.UserBean;
import com.melvero.lottorefueling.drawerlayout.user.protocol.LoginR;
import com.melvero.lottorefueling.drawerlayout.user.protocol.LoginRequest;
import com.melvero.lottorefueling.drawerlayout.user.protocol.LoginRequestBean;
import com.melvero.lottorefueling.integration.RequestQueueManager;
import com.melvero.lottorefueling.map.bean.WzLoc;
import com.valvitec.wzframe.request.RequestResult;

/**
 * 登录：手机号和验证码，登录成功后保存用户并返回RESULT_OK
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

	EditText phoneEdit;
	EditText codeEdit;
	Button loginButton;

	private final int loginRequestCode = 1;
	/**
	 * Kept from the click, so onFinish saves exactly what was sent even if the fields change while
	 * the request runs.
	 */
	private String phone;
	private String code;

	@Override
	protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.activity_login, container, false);
	}

	@Override
	protected void initView() {
		m_TitleTxt.setText("登录");
		phoneEdit = (EditText) getViewById(R.id.login_phone);
		codeEdit = (EditText) getViewById(R.id.login_code);
		loginButton = (Button) getViewById(R.id.login_btn);
		loginButton.setEnabled(false);
	}

	@Override
	protected void setOnClickListener() {
		LoginTextWatcher watcher = new LoginTextWatcher(this);
		phoneEdit.addTextChangedListener(watcher);
		codeEdit.addTextChangedListener(watcher);
		loginButton.setOnClickListener(this);
	}

	@Override
	protected void processLogic() {
	}

	@Override
	public void onClick(View v) {
		phone = phoneEdit.getText().toString().trim();
		code = codeEdit.getText().toString().trim();
		LoginRequestBean bean = new LoginRequestBean();
		bean.username = phone;
		bean.password = code;
		WzLoc location = UserManager.getInstance().getLocationInfo().getLocation();
		// With no known location, the city name is sent as an empty string.
		bean.cityname = location == null ? "" : location.getCity_name();
		RequestResult result = bean.filter();
		// If filter rejects the input, nothing is sent and nothing is shown.
		if (result.success) {
			new LoginRequest(RequestQueueManager.getInstance().getRequestQueue(), this, bean, "login",
					loginRequestCode).run();
		}
	}

	@Override
	public void onFinish(String operate, int taskId, Object object) {
		// Every onFinish is taken as the login answer: the object is cast to LoginR without
		// checking operate or taskId. That holds while login is this activity's only request.
		super.onFinish(operate, taskId, object);
		UserBean user = new UserBean();
		user.username = phone;
		user.userpwd = code;
		user.userInfo = ((LoginR) object).getContent();
		user.m_bIsLogin = true;
		UserManager.getInstance().saveUser(user);
		setResult(RESULT_OK);
		finish();
	}

	@Override
	public boolean onRequestErr(String operate, int taskId, int errAction, String message) {
		super.onRequestErr(operate, taskId, errAction, message);
		ToastUtil.show(this, message, Toast.LENGTH_SHORT);
		return false;
	}
}
