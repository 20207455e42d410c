/*
 * Reads a whole local file into memory as one string. fetch returns this, so a call like new
 * ConfigFetcher().fetch(ctx).getContent() reads in one chain.
 */
package com.melvero.lottorefueling.base.config;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

/**
 * 读取本地保存的用户配置(files/user.json)，文件不存在时内容为空
 */
public class ConfigFetcher {

	private static final String FILE_NAME = "user.json";

	private String content = "";

	public ConfigFetcher fetch(Context context) {
		File file = new File(context.getFilesDir(), FILE_NAME);
		// Reset first, so a missing file or a read that throws leaves an empty string and never
		// the result of an earlier fetch.
		content = "";
		if (file.isFile()) {
			try {
				InputStream in = new FileInputStream(file);
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				byte[] buffer = new byte[1024];
				int len;
				// Copies in 1024-byte chunks until read returns -1 at end of file, so a file of
				// any size is read whole.
				while ((len = in.read(buffer)) != -1) {
					out.write(buffer, 0, len);
				}
				in.close();
				// The bytes are decoded only after all are read, so a multi-byte UTF-8 character
				// split across two chunks still decodes correctly.
				content = out.toString("UTF-8");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return this;
	}

	public String getContent() {
		return content;
	}
}
