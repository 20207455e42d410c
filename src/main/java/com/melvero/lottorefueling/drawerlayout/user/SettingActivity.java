/*
 * Settings page whose onClick routes each item. Changing the phone and viewing the usage guide
 * open other activities. The feedback button sends the trimmed text as a FeedbackRequest with this
 * activity as the callback. Logout opens a ConfirmDialog whose buttons get LogoutConfirmListener
 * and DialogDismissListener. Feedback is the only request made here, so onFinish always means it
 * was accepted.
 */
package com.melvero.lottorefueling.drawerlayout.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import com.melvero.lottorefueling.R;
import com.melvero.lottorefueling.base.dialog.ConfirmDialog;
import com.melvero.lottorefueling.base.ui.BaseActivity;
import com.melvero.lottorefueling.base.util.ToastUtil;
import com.melvero.lottorefueling.drawerlayout.user.protocol.FeedbackRequest;
import com.melvero.lottorefueling.drawerlayout.user.protocol.FeedbackRequestBean;
import com.melvero.lottorefueling.integration.RequestQueueManager;
import com.melvero.lottorefueling.mainui.UserWebviewActivity;
import com.melvero.lottorefueling.mainui.start.GuideActivity;

/**
 * 设置：修改手机号、意见反馈、新手引导、使用指南、退出登录(确认后返回RESULT_OK)
 */
public class SettingActivity extends BaseActivity implements View.OnClickListener {

	private EditText feedbackEdit;

	private final int feedbackRequestCode = 1;

	@Override
	protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.activity_setting, container, false);
	}

	@Override
	protected void initView() {
		m_TitleTxt.setText("设置");
		feedbackEdit = (EditText) getViewById(R.id.setting_feedback_edit);
	}

	@Override
	protected void setOnClickListener() {
		getViewById(R.id.setting_update_phone).setOnClickListener(this);
		getViewById(R.id.setting_feedback_btn).setOnClickListener(this);
		getViewById(R.id.setting_guide).setOnClickListener(this);
		getViewById(R.id.setting_howto).setOnClickListener(this);
		getViewById(R.id.setting_logout).setOnClickListener(this);
	}

	@Override
	protected void processLogic() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.setting_update_phone:
			startActivity(new Intent(this, UpdatePhoneActivity.class));
			break;
		case R.id.setting_feedback_btn:
			sendFeedback(feedbackEdit.getText().toString().trim());
			break;
		case R.id.setting_guide:
			Intent intent = new Intent(this, GuideActivity.class);
			intent.putExtra("pagetype", "settingpagein");
			startActivity(intent);
			break;
		case R.id.setting_howto:
			startActivity(new Intent(this, UserWebviewActivity.class));
			break;
		case R.id.setting_logout:
			ConfirmDialog dialog = new ConfirmDialog(this, "确定退出登录吗？", 2);
			dialog.setButtonListeners(new LogoutConfirmListener(this, dialog), new DialogDismissListener(this, dialog));
			break;
		default:
			break;
		}
	}

	private void sendFeedback(String content) {
		// The text was trimmed, so spaces-only input is empty here and never reaches the server;
		// the user is asked to type something instead.
		if (TextUtils.isEmpty(content)) {
			ToastUtil.show(this, "请输入反馈内容", Toast.LENGTH_SHORT);
			return;
		}
		FeedbackRequestBean bean = new FeedbackRequestBean();
		// The user id comes from UserManager's saved user.
		bean.id = UserManager.getInstance().getUserId();
		bean.content = content;
		// When filter rejects the bean, nothing is sent and no message is shown.
		if (bean.filter().success) {
			new FeedbackRequest(RequestQueueManager.getInstance().getRequestQueue(), this, bean, "feedback",
					feedbackRequestCode).run();
		}
	}

	@Override
	public void onFinish(String operate, int taskId, Object object) {
		super.onFinish(operate, taskId, object);
		// The box is cleared only on success, so after an error the typed text stays for another
		// try.
		feedbackEdit.setText("");
		ToastUtil.show(this, "感谢您的反馈", Toast.LENGTH_SHORT);
	}

	@Override
	public boolean onRequestErr(String operate, int taskId, int errAction, String message) {
		super.onRequestErr(operate, taskId, errAction, message);
		ToastUtil.show(this, message, Toast.LENGTH_SHORT);
		return false;
	}
}
