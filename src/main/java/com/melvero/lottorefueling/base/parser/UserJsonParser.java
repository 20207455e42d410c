/*
 * Gson fills UserBean fields by name from the JSON, and a new Gson is made for each call; create
 * ignores its context.
 */
package com.melvero.lottorefueling.base.parser;

import android.content.Context;

import com.google.gson.Gson;
import com.melvero.lottorefueling.drawerlayout.user.bean.UserBean;

/**
 * 将用户配置的JSON解析为UserBean，内容无法解析时返回null
 */
public class UserJsonParser {

	public static UserJsonParser create(Context context) {
		return new UserJsonParser();
	}

	public UserBean parse(String content) {
		try {
			return new Gson().fromJson(content, UserBean.class);
		} catch (Exception e) {
			return null;
		}
	}
}
