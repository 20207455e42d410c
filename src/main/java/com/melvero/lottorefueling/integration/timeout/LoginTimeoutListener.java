/*
 * Callback for a finished login-timeout check, carrying a tag, a request code and an error flag.
 */
package com.melvero.lottorefueling.integration.timeout;

/**
 * @action 监听登陆失效接口
 *
 */

public interface LoginTimeoutListener {
	public void onLoginTimeoutFinish(String tag, int requestCode, boolean errType);
}
