/*
 * Turns a download started in the activity's web page into an ACTION_VIEW intent for the link, so
 * another app on the device handles the file instead of the WebView.
 */
package com.melvero.lottorefueling.mainui;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

/**
 * Hands a download link of the web page to the system, which opens it in a browser.
 */
class WebDownloadListener implements DownloadListener {
	final UserWebviewActivity activity;

	WebDownloadListener(UserWebviewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDownloadStart(String url, String userAgent, String contentDisposition,
			String mimetype, long contentLength) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
		// If no app can handle the link, the download is dropped and only the stack trace is
		// printed.
		try {
			activity.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}
}
