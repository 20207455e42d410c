/*
 * Forwards login-timeout results to one listener registered through loginTimeoutRequest. Each new
 * registration replaces the previous one, and results that arrive with no listener registered are
 * dropped.
 */
package com.melvero.lottorefueling.integration.timeout;

/**
 * @action 登陆失效接口转发
 *
 */

public class LoginTimeoutRelay implements LoginTimeoutListener {
	private LoginTimeoutListener callback = null;

	public void loginTimeoutRequest(LoginTimeoutListener listener){
		this.callback = listener;
	}

	@Override
	public void onLoginTimeoutFinish(String tag, int requestCode, boolean errType) {
		if (callback != null){
			callback.onLoginTimeoutFinish(tag, requestCode, errType);
		}
	}
}
