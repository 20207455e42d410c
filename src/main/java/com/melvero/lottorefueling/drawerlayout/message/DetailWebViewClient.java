/*
 * WebView callbacks for the message detail screen. When a page finishes, the loading animation
 * stops and is swapped for the web view. Tapped http or https links load in the same view.
 */
package com.melvero.lottorefueling.drawerlayout.message;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class DetailWebViewClient extends WebViewClient {

	final MessageDetailActivity activity;

	DetailWebViewClient(MessageDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		// 网页加载完毕关闭加载动画
		activity.loadingView.stop();
		activity.loadingView.setVisibility(View.GONE);
		activity.webView.setVisibility(View.VISIBLE);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// 如果页面中连接，如果希望点击连接继续在当前browser中响应，
		// 而不是新开Android的系统browser中响应该链接，必须覆盖WebViewClient
		if (url.toLowerCase().startsWith("http://") || url.toLowerCase().startsWith("https://")) {
			view.loadUrl(url);
		}
		// Returning true keeps every link out of the system browser. Only http and https URLs are
		// loaded here; any other scheme is dropped.
		return true;

	}

}
