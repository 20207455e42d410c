/*
 * A started service that fetches one file over HttpURLConnection on its own thread. It writes the
 * file to a temporary file beside the target and renames it into place only after the whole body
 * is read. One notification, reused by id, shows the progress and then either a failure text or a
 * tap-to-install intent for the saved file. Each start runs its own thread and stops the service
 * for its own startId.
 */
package com.melvero.lottorefueling.softupdate;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the apk at the "url" extra into lottorefuelingApkDownload/lottorefueling.apk on
 * external storage (where MainActivity looks for it), showing the progress in a notification
 * titled with "app_name"; when done the notification offers to install it.
 */
public class DownloadApkService extends Service {
	private static final String CHANNEL = "apk_download";
	private static final int NOTIFICATION_ID = 1;

	@Override
	public IBinder onBind(Intent intent) {
		// Not bindable; the service only runs when started with an intent.
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, final int startId) {
		// A redelivery without an intent, or an intent without a url, only stops that start.
		if (intent == null || intent.getStringExtra("url") == null) {
			stopSelf(startId);
			return START_NOT_STICKY;
		}
		final String url = intent.getStringExtra("url");
		final String appName = intent.getStringExtra("app_name");
		new Thread() {
			@Override
			public void run() {
				download(url, appName);
				// stopSelf(startId) stops the service only if this is the latest start, so an
				// earlier download that finishes does not end a later one.
				stopSelf(startId);
			}
		}.start();
		return START_NOT_STICKY;
	}

	void download(String url, String appName) {
		NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// Notification channels exist from API 26; older versions ignore the channel id.
		if (Build.VERSION.SDK_INT >= 26) {
			manager.createNotificationChannel(new NotificationChannel(CHANNEL, appName, NotificationManager.IMPORTANCE_LOW));
		}
		NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL)
				.setSmallIcon(android.R.drawable.stat_sys_download).setContentTitle(appName)
				.setContentText("正在下载").setProgress(100, 0, false);
		manager.notify(NOTIFICATION_ID, builder.build());
		File apk = new File(Environment.getExternalStorageDirectory().getPath() + File.separator
				+ "lottorefuelingApkDownload" + File.separator + "lottorefueling.apk");
		// Writing to .tmp means a partial download never replaces an earlier complete apk.
		File part = new File(apk.getPath() + ".tmp");
		try {
			apk.getParentFile().mkdirs();
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			// Can be -1 when the server sends no length; then the bar stays at 0 until the end.
			int length = connection.getContentLength();
			InputStream in = connection.getInputStream();
			OutputStream out = new FileOutputStream(part);
			byte[] buffer = new byte[8192];
			long done = 0;
			int n;
			int percent = 0;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
				done += n;
				// Notifies only when the whole percent rises. For example, 1,000,000 bytes read in
				// 8192-byte chunks take 123 reads but send at most 100 updates.
				if (length > 0 && done * 100 / length > percent) {
					percent = (int) (done * 100 / length);
					builder.setProgress(100, percent, false);
					manager.notify(NOTIFICATION_ID, builder.build());
				}
			}
			out.close();
			in.close();
			if (!part.renameTo(apk)) {
				throw new java.io.IOException("rename failed");
			}
		} catch (Exception e) {
			// Any failure, the rename included, deletes the partial file and shows the failure
			// text instead of the install action.
			part.delete();
			builder.setProgress(0, 0, false).setContentText("下载失败");
			manager.notify(NOTIFICATION_ID, builder.build());
			return;
		}
		Intent install = new Intent(Intent.ACTION_VIEW);
		install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		install.setDataAndType(Uri.parse("file://" + apk.toString()), "application/vnd.android.package-archive");
		builder.setProgress(0, 0, false).setContentText("下载完成，点击安装").setAutoCancel(true)
				.setContentIntent(PendingIntent.getActivity(this, 0, install, PendingIntent.FLAG_UPDATE_CURRENT));
		manager.notify(NOTIFICATION_ID, builder.build());
	}
}
