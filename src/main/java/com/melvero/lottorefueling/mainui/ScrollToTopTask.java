/*
 * Returns OilDetailActivity's scrollView to the top, first jumping there and then issuing a smooth
 * scroll to the same spot.
 */
package com.melvero.lottorefueling.mainui;

class ScrollToTopTask implements Runnable {

	final OilDetailActivity activity;

	ScrollToTopTask(OilDetailActivity activity) {
		this.activity = activity;
	}

	public void run() {
		activity.scrollView.scrollTo(0, 0);
		activity.scrollView.smoothScrollTo(0, 0);
	}
}
