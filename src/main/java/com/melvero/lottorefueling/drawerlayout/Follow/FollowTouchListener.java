/*
 * Lets the pull-to-refresh frame react only to mostly vertical drags, measured from where the
 * touch went down.
 */
package com.melvero.lottorefueling.drawerlayout.Follow;

import android.view.MotionEvent;
import android.view.View;

class FollowTouchListener implements View.OnTouchListener {
	final FollowListActivity activity;
	
	FollowTouchListener(FollowListActivity activity) {
		this.activity = activity;

	}

	private float startX;
	private float startY;

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			startX = event.getX();
			startY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			float moveX = event.getX();
			float moveY = event.getY();
			float disX = moveX - startX;
			float disY = moveY - startY;
			// Example: moving 40 px right and 10 px down disables refresh for that move; equal
			// distances disable it as well.
			if (Math.abs(disY) > Math.abs(disX)) {
				activity.ptrFrame.setRefreshEnable(true);
			} else {
				activity.ptrFrame.setRefreshEnable(false);
			}
			break;

		}
		// Returning false leaves the event to the list.
		return false;
	}

}
