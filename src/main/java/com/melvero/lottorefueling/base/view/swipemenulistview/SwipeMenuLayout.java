/*
 * Slides a row's content and menu together. offset runs from 0 (closed) to the menu's width (open)
 * and is set by swipe, driven either by finger moves in onSwipe or by a 200 ms animator in
 * animateTo. Only the children are translated, so the row itself never moves and differences in
 * finger X stay accurate. The menu is measured to the content's height and laid out just past the
 * right edge, where translation brings it into view.
 */
package com.melvero.lottorefueling.base.view.swipemenulistview;

import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;

/**
 * One row of a SwipeMenuListView: the content fills the row and the menu waits beyond its right
 * edge. Swiping left slides both by the same offset, up to the menu's width.
 */
public class SwipeMenuLayout extends FrameLayout implements ValueAnimator.AnimatorUpdateListener {
	private static final int ANIMATION_DURATION = 200;
	private View contentView;
	private SwipeMenuView menuView;
	private int position;
	/**
	 * Set as soon as an open or close starts, before the animation ends, so it tells where the row
	 * is heading.
	 */
	private boolean open;
	private float downX;
	/**
	 * Offset at finger-down, so a drag on an already open row starts from the full width.
	 */
	private int downOffset;
	private int offset;
	private ValueAnimator animator;

	public SwipeMenuLayout(View contentView, SwipeMenuView menuView) {
		super(contentView.getContext());
		this.contentView = contentView;
		this.menuView = menuView;
		menuView.setLayout(this);
		setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		addView(contentView);
		addView(menuView);
	}

	public View getContentView() {
		return contentView;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
		menuView.setPosition(position);
	}

	public boolean isOpen() {
		return open;
	}

	/**
	 * Follows one gesture that the list has judged horizontal: the offset follows the finger, and on
	 * release the menu opens if more than half of it shows, else it closes.
	 */
	public boolean onSwipe(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			stopAnimation();
			downX = event.getX();
			downOffset = offset;
			break;
		case MotionEvent.ACTION_MOVE:
			// Moving left grows the offset. With a 200 px menu, a down at x 300 with offset 0 and
			// a move to x 180 gives 120; a move to x 350 gives -50, which is clamped to 0.
			swipe((int) (downX - event.getX()) + downOffset);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Strictly more than half: with a 200 px menu, an offset of 120 opens and exactly 100
			// closes.
			if (offset > menuView.getWidth() / 2) {
				smoothOpenMenu();
			} else {
				smoothCloseMenu();
			}
			break;
		}
		return true;
	}

	public void smoothOpenMenu() {
		open = true;
		animateTo(menuView.getWidth());
	}

	public void smoothCloseMenu() {
		open = false;
		animateTo(0);
	}

	public void closeMenu() {
		// Instant, and it cancels any running animation, so a reused row starts fully closed.
		stopAnimation();
		open = false;
		swipe(0);
	}

	private void swipe(int distance) {
		// Every change of offset passes through this clamp to the range 0 to the menu width.
		offset = Math.max(0, Math.min(distance, menuView.getWidth()));
		contentView.setTranslationX(-offset);
		menuView.setTranslationX(-offset);
	}

	private void animateTo(int target) {
		// A running animation is cancelled first so two animators never fight over the offset. The
		// new one starts from the current offset, wherever a drag left it.
		stopAnimation();
		animator = ValueAnimator.ofInt(offset, target);
		animator.setDuration(ANIMATION_DURATION);
		animator.addUpdateListener(this);
		animator.start();
	}

	private void stopAnimation() {
		if (animator != null) {
			animator.cancel();
			animator = null;
		}
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		swipe((Integer) animation.getAnimatedValue());
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		ViewGroup.LayoutParams lp = contentView.getLayoutParams();
		contentView.measure(getChildMeasureSpec(widthMeasureSpec, 0, lp.width),
				getChildMeasureSpec(heightMeasureSpec, 0, lp.height));
		int height = contentView.getMeasuredHeight();
		// The menu chooses its own width but must match the content's height exactly.
		menuView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
				MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		setMeasuredDimension(contentView.getMeasuredWidth(), height);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		int width = getMeasuredWidth();
		int height = getMeasuredHeight();
		contentView.layout(0, 0, width, height);
		// The menu starts at the row's right edge, outside the visible area until it is
		// translated.
		menuView.layout(width, 0, width + menuView.getMeasuredWidth(), height);
	}
}
