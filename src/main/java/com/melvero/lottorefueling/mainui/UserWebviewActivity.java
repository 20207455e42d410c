/*
 * Shows the usage guide in a WebView with JavaScript enabled. initView sets the title from the
 * use_guidance string, attaches WebDownloadListener and UserWebViewClient and loads a fixed guide
 * page. setOnClickListener adds WebViewBackKeyListener as the WebView's key listener, so it relies
 * on initView having bound webView first. processLogic has nothing to load, because the page load
 * starts in initView.
 */
package com.melvero.lottorefueling.mainui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.melvero.lottorefueling.R;
import com.melvero.lottorefueling.base.ui.BaseActivity;

/**
 * 使用指南的web页面容器
 * 
 */
public class UserWebviewActivity extends BaseActivity {

	WebView webView;

	@Override
	protected View setContentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.activity_setting_web, container, false);
	}

	@Override
	protected void processLogic() {
	}

	@Override
	protected void initView() {
		m_TitleTxt.setText(getResources().getString(R.string.use_guidance));
		webView = (WebView) getViewById(R.id.webView1);
		webView.getSettings().setJavaScriptEnabled(true);
		if (!TextUtils.isEmpty("http://client.develop.oilstation.example/client/lejy/view/howuse/index.html")) {
			WebDownloadListener dl = new WebDownloadListener(this);
			webView.setDownloadListener(dl);
			webView.loadUrl("http://client.develop.oilstation.example/client/lejy/view/howuse/index.html");
			webView.setWebViewClient(new UserWebViewClient(this));
		}
	}

	@Override
	protected void setOnClickListener() {
		webView.setOnKeyListener(new WebViewBackKeyListener(this));
	}

}
