package com.valvitec.wzframe.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.b.a.ak;
import com.b.a.am;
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
		getLoader(context).a(imgUrl).a(Bitmap.Config.RGB_565).a(imgResid)
				.b(imgResid).a(imageView);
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
		ak picasso = new am(context)
				.a(new CacheDownloader(cacheDir)).a();
		ak.a(picasso);
		return true;
	}

	/**
	 * 获得Picasso加载器
	 * 
	 * @param context
	 *            上下文
	 * @return Picasso加载器
	 */
	public ak getLoader(Context context) {
		return ak.a(context);
	}
}
