/*
 * Makes the back key step through the WebView's history. Only key-down events are handled, and
 * with no history the listener returns false, so the back key is handled as usual.
 */
package com.melvero.lottorefueling.mainui;

import android.view.KeyEvent;
import android.view.View;

class WebViewBackKeyListener implements View.OnKeyListener 
{
	final UserWebviewActivity activity;
	
	WebViewBackKeyListener(UserWebviewActivity activity)
	{
		this.activity = activity;
	}

	public boolean onKey(View v, int keyCode, KeyEvent event)
	{
		if (event.getAction() == KeyEvent.ACTION_DOWN)
		{
			if ((keyCode == KeyEvent.KEYCODE_BACK) && activity.webView.canGoBack())
			{
				activity.webView.goBack();
				// Returning true consumes the key press so the activity does not also act on it.
				return true;
			}
		}
		return false;
	}
}
