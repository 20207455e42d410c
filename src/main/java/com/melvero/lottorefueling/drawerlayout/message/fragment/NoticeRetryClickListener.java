/*
 * Retry-button handler: reruns setListeners, which reloads page one when online or leaves the
 * offline view shown otherwise.
 */
package com.melvero.lottorefueling.drawerlayout.message.fragment;

import android.view.View;

final class NoticeRetryClickListener implements View.OnClickListener {

	private final NoticeMessageFragment fragment;

	NoticeRetryClickListener(NoticeMessageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.setListeners();
	}

}
