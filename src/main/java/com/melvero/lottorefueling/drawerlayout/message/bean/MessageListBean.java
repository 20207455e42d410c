/*
 * Read-only message entry with getters only. Being Serializable, it can be passed whole, for
 * example as an Intent extra, and the fixed serialVersionUID keeps the serialized form matching
 * while the fields stay compatible.
 */
package com.melvero.lottorefueling.drawerlayout.message.bean;

import java.io.Serializable;

/**
 * One message of a message list. content is the message's HTML, Base64-encoded.
 */
public class MessageListBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String articleid;
	private String title;
	private String icon;
	private String summary;
	private String content;
	private String createtime;

	public String getArticleid() {
		return articleid;
	}

	public String getTitle() {
		return title;
	}

	public String getIcon() {
		return icon;
	}

	public String getSummary() {
		return summary;
	}

	public String getContent() {
		return content;
	}

	public String getCreatetime() {
		return createtime;
	}
}
