package com.melvero.lottorefueling.drawerlayout.message.fragment;

import android.view.MotionEvent;
import android.view.View;

/**
 * Tells the refresh layout whether a drag is mainly vertical (true) or horizontal (false) via
 * setRefreshEnable.
 */
final class NoticeTouchListener implements View.OnTouchListener {

	private final NoticeMessageFragment fragment;
	NoticeTouchListener(NoticeMessageFragment fragment) {
		this.fragment = fragment;
	}
	/**
	 * Start point taken on ACTION_DOWN; each move event is compared with this, not with the
	 * previous move.
	 */
	private float downX;
	private float downY;
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
        	case MotionEvent.ACTION_DOWN :
        		downX = event.getX();
        		downY = event.getY();
        		break;
        	case MotionEvent.ACTION_MOVE:
        		float moveY = event.getY();
        		float moveX = event.getX();
        		// Example: down at (100,100) and a move to (130,110) gives dy 10 against dx 30, so
        		// refresh is turned off; equal distances also turn it off.
        		if (Math.abs(moveY - downY) > Math.abs(moveX - downX)) {
        			fragment.refreshLayout.setRefreshEnable(true);
        		} else {
        			fragment.refreshLayout.setRefreshEnable(false);
        		}
        		break;
        	default:
        		break;
        }
		// Returning false leaves the event to the list, so scrolling and the swipe menu still
		// work.
		return false;
	}

}
