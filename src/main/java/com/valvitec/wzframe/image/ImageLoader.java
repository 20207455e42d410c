/*
 * Wraps a Picasso instance that init configures once to use a CacheDownloader under a per-app
 * directory, and loads URLs into ImageViews through it. init must run before the first getLoader
 * or display call. Otherwise Picasso.with installs a default singleton, and a later
 * setSingletonInstance then throws.
 */
package com.valvitec.wzframe.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.valvitec.wzframe.config.AppConfig;

import java.io.File;

public class ImageLoader {
	/**
	 * 磁盘缓存路径
	 */
	private static File cacheDir;

	/**
	 * ImageLoader实例
	 */
	private static volatile ImageLoader instance = null;

	/**
	 * ImageLoader获取实例
	 * 
	 * @return ImageLoader实例
	 */
	public static ImageLoader getInstance() {
		// Double-checked locking; the volatile field makes the constructed instance visible to
		// other threads.
		if (instance == null) {
			synchronized (ImageLoader.class) {
				if (instance == null) {
					instance = new ImageLoader();
				}
			}
		}
		return instance;
	}

	private ImageLoader() {
	}

	/**
	 * 显示图片
	 */
	public void display(Context context, String imgUrl, ImageView imageView,
			int imgResid) {
		// RGB_565 stores 2 bytes per pixel instead of 4. The same resource is shown while loading
		// and on failure.
		getLoader(context).load(imgUrl).config(Bitmap.Config.RGB_565).placeholder(imgResid)
				.error(imgResid).into(imageView);
	}

	/**
	 * 初始化ImageLoader
	 * 
	 * @param context
	 *            Application上下文
	 * @return true
	 */
	public boolean init(Context context) {
		String uniqueName = AppConfig.getDirName(context);
		String fullPath = AppConfig.rootPath + "imageloader/" + uniqueName + "/Cache";
		cacheDir = new File(fullPath);
		Picasso picasso = new Picasso.Builder(context)
				.downloader(new CacheDownloader(cacheDir)).build();
		Picasso.setSingletonInstance(picasso);
		return true;
	}

	/**
	 * 获得Picasso加载器
	 * 
	 * @param context
	 *            上下文
	 * @return Picasso加载器
	 */
	public Picasso getLoader(Context context) {
		return Picasso.with(context);
	}
}
