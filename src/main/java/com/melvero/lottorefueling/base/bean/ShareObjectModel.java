/*
 * An immutable Serializable value that can be passed between screens in an Intent or a Bundle;
 * every field is set once in the constructor and has no setter.
 */
package com.melvero.lottorefueling.base.bean;

import java.io.Serializable;

/**
 * 分享内容：标题、描述、本地图片路径、图片地址和链接
 */
public class ShareObjectModel implements Serializable {
	/**
	 * Fixed at 1 so serialized copies stay readable while the fields stay the same.
	 */
	private static final long serialVersionUID = 1L;
	private String title;
	private String content;
	private String imgPath;
	private String imgUrl;
	private String webpageUrl;

	public ShareObjectModel(String title, String content, String imgPath, String imgUrl, String webpageUrl) {
		this.title = title;
		this.content = content;
		this.imgPath = imgPath;
		this.imgUrl = imgUrl;
		this.webpageUrl = webpageUrl;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public String getWebpageUrl() {
		return webpageUrl;
	}
}
