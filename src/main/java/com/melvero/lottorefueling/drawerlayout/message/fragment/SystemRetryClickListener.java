/*
 * Retry-button handler: reruns setListeners, which reloads page one when online or keeps the
 * offline view otherwise.
 */
package com.melvero.lottorefueling.drawerlayout.message.fragment;

import android.view.View;

final class SystemRetryClickListener implements View.OnClickListener {

	private final SystemMessageFragment fragment;

	SystemRetryClickListener(SystemMessageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.setListeners();
	}

}
