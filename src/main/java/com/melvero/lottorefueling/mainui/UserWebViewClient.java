/*
 * Keeps navigation inside UserWebviewActivity's WebView and makes the view visible once a page
 * finishes loading.
 */
package com.melvero.lottorefueling.mainui;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class UserWebViewClient extends WebViewClient {

    final UserWebviewActivity activity;

    UserWebViewClient(UserWebviewActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // http and https links load in this same view. Any other scheme is dropped, because
        // returning true stops the WebView's default handling.
        if (url.toLowerCase().startsWith("http://") || url.toLowerCase().startsWith("https://"))
            view.loadUrl(url);
        return true;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Runs after every finished page, not only the first one.
        activity.webView.setVisibility(View.VISIBLE);
    }
}
