/*
 * Shows one message's HTML in a WebView. The intent extra "url" holds Base64 text, which is
 * decoded and loaded as an HTML string. A loading animation runs until DetailWebViewClient reports
 * that the page has finished.
 */
package com.melvero.lottorefueling.drawerlayout.message;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.melvero.lottorefueling.R;
import com.melvero.lottorefueling.base.ui.BaseActivity;
import com.melvero.lottorefueling.base.view.loadingAnimation.LoadingView;
import com.valvitec.wzframe.util.Base64Codec;

/**
 * [消息详情页]
 */
public class MessageDetailActivity extends BaseActivity {

	WebView webView;
	LoadingView loadingView;

	@Override
	protected void initView() {
		m_TitleTxt.setText(getResources().getString(R.string.message_detail));
		loadingView = (LoadingView) getViewById(R.id.message_detail_loading_view);
		webView = (WebView) getViewById(R.id.message_detail_wv);
		String url = getIntent().getStringExtra("url");
		String html = new String(Base64Codec.decode(url));
		// Started before loading begins; DetailWebViewClient.onPageFinished later stops and hides
		// it.
		loadingView.start();
		webView.getSettings().setJavaScriptEnabled(true);
		if (!TextUtils.isEmpty(url)) {
			// With a null base URL the page loads as about:blank, so relative links in the HTML
			// have no base to resolve against.
			webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
			webView.getSettings().setJavaScriptEnabled(true);

			webView.setWebViewClient(new DetailWebViewClient(
					MessageDetailActivity.this));

		}
	}

	@Override
	protected void processLogic() {
	}

	@Override
	protected View setContentView(LayoutInflater inflater, ViewGroup viewGroup,
			Bundle savedInstanceState) {
		return inflater
				.inflate(R.layout.message_detail_activity, viewGroup, false);
	}

	@Override
	protected void setOnClickListener() {
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the animation on exit, even when the page never reported that it finished.
		loadingView.stop();
	}

}
