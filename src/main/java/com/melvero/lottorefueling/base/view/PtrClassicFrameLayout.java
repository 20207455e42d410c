/*
 * After inflation, adds two plain text labels as the first children: the header pinned to the top
 * and the footer to the bottom. Each onPull call rewrites their text from the pull offset, where a
 * positive offset is a pull down and a negative one a pull up. The two setters pass straight to
 * the frame's own switches.
 */
package com.melvero.lottorefueling.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * Pull-to-refresh frame of the lists: a header above and a footer below the content word the
 * pull. Pull down reloads; pull up loads the next page while setLoaderMore(true).
 */
public class PtrClassicFrameLayout extends PtrFrameLayout {
	private TextView header;
	private TextView footer;

	public PtrClassicFrameLayout(Context context) {
		this(context, null);
	}

	public PtrClassicFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		header = addLabel(Gravity.TOP);
		footer = addLabel(Gravity.BOTTOM);
	}

	private TextView addLabel(int gravity) {
		TextView label = new TextView(getContext());
		label.setGravity(Gravity.CENTER);
		label.setPadding(0, 20, 0, 20);
		// Index 0 puts each label before the inflated content; because the footer is added second,
		// the header ends up at index 1.
		addView(label, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, gravity));
		return label;
	}

	/** Turns loading the next page by pulling up on or off. */
	public void setLoaderMore(boolean enable) {
		setLoadMoreEnable(enable);
	}

	/** Turns reloading by pulling down on or off (off while a row is swiped sideways). */
	public void setRefreshEnable(boolean enable) {
		setPullToRefresh(enable);
	}

	@Override
	protected void onPull(int offset, int threshold, boolean refreshing) {
		// The labels exist only after onFinishInflate, so before that there is nothing to update.
		if (header == null) {
			return;
		}
		// The header is empty unless pulling down; while refreshing it shows the refreshing text.
		// Otherwise it asks for a release once the offset reaches threshold: with threshold 100,
		// offset 60 shows the pull hint and 120 shows the release hint.
		header.setText(offset <= 0 ? "" : refreshing ? "正在刷新..." : offset >= threshold ? "松开刷新" : "下拉刷新");
		// The footer does the same for negative offsets, comparing -offset with threshold, so
		// offset -120 with threshold 100 asks for a release to load more.
		footer.setText(offset >= 0 ? "" : refreshing ? "正在加载..." : -offset >= threshold ? "松开加载更多" : "上拉加载更多");
	}
}
