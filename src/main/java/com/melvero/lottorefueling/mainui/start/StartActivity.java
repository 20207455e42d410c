/*
 * Plays a fade animation on the splash image, then checks permissions, network and software
 * updates before moving on. When the animation ends, checkPermissionsAndUpdate asks for storage,
 * camera and phone permissions, shows a network-error dialog, or starts an update check. The
 * update callback copies the server's version data into updateInfo, stores it in SoftUpdateManager
 * and calls navigateToNextPage, which opens MainActivity or GuideActivity. onActivityResult
 * resumes this chain after the permission request or the network dialog returns.
 */
package com.melvero.lottorefueling.mainui.start;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.melvero.lottorefueling.R;
import com.melvero.lottorefueling.base.dialog.NetworkErrorDialog;
import com.melvero.lottorefueling.base.ui.NoCheckNetActivity;
import com.melvero.lottorefueling.integration.AppPreferences;
import com.melvero.lottorefueling.integration.MyApplication;
import com.melvero.lottorefueling.mainui.MainActivity;
import com.melvero.lottorefueling.permission.PermissionUtils;
import com.melvero.lottorefueling.softupdate.SoftUpdateManager;
import com.melvero.lottorefueling.softupdate.bean.SoftUpdateBean;
import com.melvero.lottorefueling.softupdate.bean.SoftUpdateCallBack;
import com.melvero.lottorefueling.softupdate.bean.SoftUpdateInfo;
import com.melvero.lottorefueling.softupdate.protocol.SoftUpdateR;
import com.valvitec.wzframe.activity.AppExitManager;
import com.valvitec.wzframe.log.LogUtil;
import com.valvitec.wzframe.util.NetworkUtil;

import java.util.List;

public class StartActivity extends NoCheckNetActivity {
	/**
	 * Request codes 10 and 99 let onActivityResult tell the permission request apart from the
	 * network dialog.
	 */
	public final int permissionRequestCode = 10;
	public final int updateRequestCode = 99;
	SoftUpdateInfo updateInfo = null;
	private ImageView splashImage;
	@Override
	protected View createView(LayoutInflater inflater, ViewGroup parent,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.activity_start, parent, false);
	}

	@Override
	protected void initViews() {
		updateInfo = new SoftUpdateInfo();
		splashImage = (ImageView) findView(R.id.start_bg);
		Animation animation = AnimationUtils.loadAnimation(this,R.anim.fade_anim);
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			@Override
			public void onAnimationEnd(Animation animation) {
				checkPermissionsAndUpdate();
			}
		});
		splashImage.startAnimation(animation);
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void setListeners() {

	}

	protected void navigateToNextPage() {
		// GuideActivity calls setFirstUse when its last page is reached in "guidepagein" mode.
		// While isFirstUse() returns false, the guide is opened here in that mode.
		if (AppPreferences.getInstance().isFirstUse()) {
			startActivity(new Intent(StartActivity.this, MainActivity.class));
		} else {
			Intent intent = new Intent(StartActivity.this, GuideActivity.class);
			intent.putExtra("pagetype", "guidepagein");
			startActivity(intent);
		}
		// Finishing keeps the splash screen out of the back stack.
		finish();
	}

	SoftUpdateCallBack updateCallBack = new SoftUpdateCallBack() {

		@Override
		public void SoftUpdate_StatusUpdate(
				int mStatusCode, int updatetype,
				SoftUpdateR result) {
			// A null result leaves the app on the splash screen, since navigation happens only
			// inside this branch.
			if (result != null) {
				LogUtil.log("=======版本接口回调========"
						+ result.toString());
				List<SoftUpdateBean> listBean = result.getContent();
				// Later entries overwrite earlier ones, and blank fields keep the previous value.
				// For example, path "a" and filename "b.apk" give downLoadUrl "a/b.apk".
				for (int i = 0; i < listBean.size(); i++) {
					if (!TextUtils.isEmpty(listBean.get(i).getPath())&&!TextUtils.isEmpty(listBean.get(i).getFilename())) {
						updateInfo.downLoadUrl = listBean.get(i).getPath() + "/"+ listBean.get(i).getFilename();
					}
					if (!TextUtils.isEmpty(listBean.get(i).getWebUrl())) {
						updateInfo.webUrl = listBean.get(i).getWebUrl();
					}
					if (!TextUtils.isEmpty(listBean.get(i).getVersion())) {
						updateInfo.version = listBean.get(i).getVersion();
					}
				}
				updateInfo.mStatusCode = mStatusCode;
				updateInfo.updatetype = updatetype;

				SoftUpdateManager.getInstance().setUpdateInfo(
						updateInfo);
				navigateToNextPage();
			}
		}
	};

	final void checkPermissionsAndUpdate() {
		final String[] permissions = new String[] {
				Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.CAMERA, Manifest.permission.CALL_PHONE };

		if (PermissionUtils.needsPermissions(this, permissions)) {
			PermissionUtils.requestPermissions(this, permissionRequestCode, 1, permissions);
		} else {
			// Components are initialised only after all listed permissions are held.
			MyApplication.getInstance().initComponents();
			
			if (!NetworkUtil
					.isNetworkAvailable(getApplicationContext())) {
				// The dialog is shown with updateRequestCode, so its result starts the update
				// check in onActivityResult.
				NetworkErrorDialog.show(this, updateRequestCode);
			} else {
				SoftUpdateManager.getInstance().checkUpdate(updateCallBack);
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == permissionRequestCode) {
			if (resultCode == RESULT_OK) {
				AppExitManager.getInstance().exitApp(this);
			} else {
				checkPermissionsAndUpdate();
			}
		} else if (requestCode == updateRequestCode) {
			SoftUpdateManager.getInstance().checkUpdate(updateCallBack);
		}
	}

	private void exitApp() {
		AppExitManager.getInstance().exitApp(this);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean onKeyDown = false;
		// Only the ACTION_DOWN of the back key exits, and it is consumed. Other keys go to the
		// superclass.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			exitApp();
			onKeyDown = true;
		} else {
			onKeyDown = super.onKeyDown(keyCode, event);
		}
		return onKeyDown;
	}
}
