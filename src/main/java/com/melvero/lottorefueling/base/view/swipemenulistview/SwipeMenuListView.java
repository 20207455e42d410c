/*
 * Routes each gesture on the list. On ACTION_DOWN, startTouch finds the row under the finger and
 * remembers it in touchView, and judge classifies the gesture once. Horizontal gestures are fed to
 * that row's onSwipe while the list's own handling is cancelled. touchView outlives the gesture,
 * which is how an open row is found again at the next touch.
 */
package com.melvero.lottorefueling.base.view.swipemenulistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A ListView whose rows open a menu when swiped left. A gesture is judged horizontal or vertical
 * once it passes the touch slop; horizontal ones move the touched row, vertical ones scroll. A
 * touch elsewhere while a row is open only closes that row.
 */
public class SwipeMenuListView extends ListView {
	private static final int TOUCH_NONE = 0;
	private static final int TOUCH_X = 1;
	private static final int TOUCH_Y = 2;

	SwipeMenuCreator menuCreator;
	OnMenuItemClickListener menuItemClickListener;
	/**
	 * The row of the last gesture. It is kept afterwards so the next touch can check whether it is
	 * still open.
	 */
	SwipeMenuLayout touchView;
	private int touchState;
	/**
	 * True for a gesture whose down only closed another open row; all of that gesture's events are
	 * then swallowed.
	 */
	private boolean closingTouch;
	private float downX;
	private float downY;
	private int touchSlop;

	public SwipeMenuListView(Context context) {
		super(context);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public SwipeMenuListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		// Every adapter is wrapped before the ListView sees it.
		super.setAdapter(new SwipeMenuListAdapter(this, getContext(), adapter));
	}

	public void setMenuCreator(SwipeMenuCreator menuCreator) {
		this.menuCreator = menuCreator;
	}

	public void setOnMenuItemClickListener(OnMenuItemClickListener menuItemClickListener) {
		this.menuItemClickListener = menuItemClickListener;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			startTouch(ev);
			if (closingTouch) {
				// Intercepting on down keeps the row's children from seeing a closing tap, so that
				// tap cannot click anything.
				return true;
			}
			break;
		case MotionEvent.ACTION_MOVE:
			// Takes a horizontal swipe away from a row's clickable child.
			if (closingTouch || judge(ev) == TOUCH_X) {
				return true;
			}
			break;
		}
		return super.onInterceptTouchEvent(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		if (closingTouch) {
			return true;
		}
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			// Each horizontal move goes to the row and cancels the list's handling again, so
			// neither scrolling nor a click survives the swipe.
			if (judge(ev) == TOUCH_X) {
				touchView.onSwipe(ev);
				cancelListTouch(ev);
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Only a gesture already judged horizontal ends in the row's open-or-close decision.
			// Other ups go to the list, so taps still click.
			if (touchState == TOUCH_X) {
				touchView.onSwipe(ev);
				cancelListTouch(ev);
				return true;
			}
			break;
		}
		return super.onTouchEvent(ev);
	}

	private void startTouch(MotionEvent ev) {
		downX = ev.getX();
		downY = ev.getY();
		touchState = TOUCH_NONE;
		closingTouch = false;
		int position = pointToPosition((int) downX, (int) downY);
		// Adapter position minus first visible position gives the child index. Headers and other
		// children that are not rows leave row null.
		View child = position == INVALID_POSITION ? null : getChildAt(position - getFirstVisiblePosition());
		SwipeMenuLayout row = child instanceof SwipeMenuLayout ? (SwipeMenuLayout) child : null;
		// While a row is open, a touch on another row or on no row only closes it. A touch on the
		// open row itself goes on, so dragging that row right closes it.
		if (touchView != null && touchView.isOpen() && row != touchView) {
			touchView.smoothCloseMenu();
			touchView = null;
			closingTouch = true;
			return;
		}
		touchView = row;
		if (touchView != null) {
			// The down is forwarded at once, so the row records its start point before any move is
			// judged.
			touchView.onSwipe(ev);
		}
	}

	private int judge(MotionEvent ev) {
		// Decided once per gesture; only startTouch resets it. With a slop of 16, dx 20 and dy 5
		// gives TOUCH_X, while dx 10 and dy 20 gives TOUCH_Y, and that gesture then never swipes a
		// row.
		if (touchState == TOUCH_NONE) {
			float dx = Math.abs(ev.getX() - downX);
			float dy = Math.abs(ev.getY() - downY);
			// A horizontal verdict needs a row under the finger. Without one, a sideways drag
			// stays TOUCH_NONE until dy passes the slop.
			if (touchView != null && dx > touchSlop && dx > dy) {
				touchState = TOUCH_X;
				// Keeps ancestor views from taking the gesture over once the row is moving.
				getParent().requestDisallowInterceptTouchEvent(true);
			} else if (dy > touchSlop) {
				touchState = TOUCH_Y;
			}
		}
		return touchState;
	}

	/** Ends the list's own handling of the gesture, so a swipe neither clicks nor scrolls. */
	private void cancelListTouch(MotionEvent ev) {
		MotionEvent cancel = MotionEvent.obtain(ev);
		cancel.setAction(MotionEvent.ACTION_CANCEL);
		super.onTouchEvent(cancel);
		cancel.recycle();
	}
}
