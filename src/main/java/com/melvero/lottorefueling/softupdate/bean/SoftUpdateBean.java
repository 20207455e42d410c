/*
 * Filled by Gson from the server's content list; version is the field SoftUpdateManager compares.
 */
package com.melvero.lottorefueling.softupdate.bean;

/**
 * 服务器提供的版本：版本号、下载路径与文件名、说明页
 */
public class SoftUpdateBean {
	private String version;
	private String path;
	private String filename;
	private String webUrl;

	public String getVersion() {
		return version;
	}

	public String getPath() {
		return path;
	}

	public String getFilename() {
		return filename;
	}

	public String getWebUrl() {
		return webUrl;
	}
}
