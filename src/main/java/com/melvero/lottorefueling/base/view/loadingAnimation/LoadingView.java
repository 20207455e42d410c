/*
 * Draws eight dots on a ring. While start() has it running, an endless ValueAnimator counts from 0
 * to 8 every 800 ms, and each update sets head and redraws, so the brightest dot steps round
 * clockwise. The animation repeats until stop() cancels it.
 */
package com.melvero.lottorefueling.base.view.loadingAnimation;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.melvero.lottorefueling.R;

/**
 * Shown while a page loads: a ring of dots whose brightest dot turns round while it runs.
 */
public class LoadingView extends View implements ValueAnimator.AnimatorUpdateListener {
	private static final int DOTS = 8;
	private static final int ROUND_DURATION = 800;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private ValueAnimator animator;
	private int head;

	public LoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(context.getResources().getColor(R.color.listsmsg_loading_dot));
	}

	public void start() {
		// Cancels any earlier animator, so two never drive head at once.
		stop();
		animator = ValueAnimator.ofInt(0, DOTS);
		animator.setDuration(ROUND_DURATION);
		animator.setRepeatCount(ValueAnimator.INFINITE);
		animator.addUpdateListener(this);
		animator.start();
	}

	public void stop() {
		if (animator != null) {
			animator.cancel();
			animator = null;
		}
	}

	@Override
	public void onAnimationUpdate(ValueAnimator animation) {
		// The animator can land on 8 at the end of a cycle; % DOTS folds that to 0, the same dot
		// the cycle starts from.
		head = (Integer) animation.getAnimatedValue() % DOTS;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Both sizes come from the smaller side so the ring fits. For 100 x 100, dots have radius
		// 10 and their centres lie 40 from the middle, so they touch the edge.
		float dotRadius = Math.min(getWidth(), getHeight()) / 10f;
		float ringRadius = Math.min(getWidth(), getHeight()) / 2f - dotRadius;
		for (int i = 0; i < DOTS; i++) {
			// Dot 0 sits at the top, and because x uses sin and y the negated cos, the index grows
			// clockwise. With head 3, dot 3 gets alpha 255, dot 2 gets 255*7/8 = 223 and dot 4
			// gets 255*1/8 = 31.
			double angle = 2 * Math.PI * i / DOTS;
			// The head dot is fully opaque and each dot behind it fainter.
			paint.setAlpha(255 * (DOTS - (head - i + DOTS) % DOTS) / DOTS);
			canvas.drawCircle(getWidth() / 2f + (float) (ringRadius * Math.sin(angle)),
					getHeight() / 2f - (float) (ringRadius * Math.cos(angle)), dotRadius, paint);
		}
	}
}
