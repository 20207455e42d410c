/*
 * Plain public-field holder that SoftUpdateManager saves to and reads from AppPreferences.
 */
package com.melvero.lottorefueling.softupdate.bean;

/**
 * 版本检查的结果，启动时保存，主页面读取
 */
public class SoftUpdateInfo {
	public String downLoadUrl;
	public String webUrl;
	public String version;
	/** 1: the server offers a newer version. */
	public int mStatusCode;
	/** 1: remind later, 2: forced. */
	public int updatetype;
}
