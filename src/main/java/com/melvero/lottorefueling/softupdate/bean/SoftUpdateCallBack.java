/*
 * Single-method callback that SoftUpdateManager.checkUpdate calls with the status, the update type
 * and the parsed answer.
 */
package com.melvero.lottorefueling.softupdate.bean;

import com.melvero.lottorefueling.softupdate.protocol.SoftUpdateR;

/**
 * 版本检查结果：mStatusCode 1 表示服务器有更新的版本；请求失败时 result 为 null
 */
public interface SoftUpdateCallBack {
	void SoftUpdate_StatusUpdate(int mStatusCode, int updatetype, SoftUpdateR result);
}
