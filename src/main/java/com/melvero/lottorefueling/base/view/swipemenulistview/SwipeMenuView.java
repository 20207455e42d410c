/*
 * Builds the row of buttons shown behind a swiped list row, one vertical cell per SwipeMenuItem,
 * and turns taps on those cells into item clicks. Cells are added in menu order and each cell's
 * view id is its index, which onClick hands back as the item index. Clicks go out only when a
 * listener is set and the layout given by setLayout reports the menu open.
 */
package com.melvero.lottorefueling.base.view.swipemenulistview;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Iterator;

public class SwipeMenuView extends LinearLayout implements View.OnClickListener {
	private SwipeMenuListView listView;
	private SwipeMenu menu;
	private SwipeMenuLayout layoutController;
	private OnSwipeItemClickListener onSwipeItemClickListener;
	private int position;

	public SwipeMenuView(SwipeMenu menu,
			SwipeMenuListView listView) {
		super(menu.getContext());
		this.listView = listView;
		this.menu = menu;
		// Counts from 0, so the first item's cell gets id 0 and the second id 1.
		int i = 0;
		Iterator<SwipeMenuItem> iterator = menu.getMenuItems().iterator();
		while (true) {
			if (!iterator.hasNext())
				return;
			SwipeMenuItem item = iterator.next();
			addItemView(item, i);
			i += 1;
		}
	}

	private ImageView createIconView(SwipeMenuItem item) {
		ImageView iconView = new ImageView(getContext());
		iconView.setImageDrawable(item.getIcon());
		return iconView;
	}

	private void addItemView(SwipeMenuItem item, int index) {

		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				item.getWidth(), LayoutParams.MATCH_PARENT);

		LinearLayout itemLayout = new LinearLayout(getContext());
		itemLayout.setId(index);
		itemLayout.setGravity(Gravity.CENTER);
		itemLayout.setOrientation(LinearLayout.VERTICAL);
		itemLayout.setLayoutParams(params);
		itemLayout.setBackgroundDrawable(item.getBackground());
		itemLayout.setOnClickListener(this);
		addView(itemLayout);
		// The icon goes in before the title, so it sits above the text; either is skipped when
		// missing or empty.
		if (item.getIcon() != null) {
			itemLayout.addView(createIconView(item));
		}

		if (!TextUtils.isEmpty(item.getTitle())) {
			itemLayout.addView(createTitleView(item));
		}

	}

	private TextView createTitleView(SwipeMenuItem item) {
		TextView titleView = new TextView(getContext());
		titleView.setText(item.getTitle());
		titleView.setGravity(Gravity.CENTER);
		titleView.setTextSize(item.getTitleSize());
		titleView.setTextColor(item.getTitleColor());
		return titleView;
	}

	public OnSwipeItemClickListener getOnSwipeItemClickListener() {
		return onSwipeItemClickListener;
	}

	public int getPosition() {
		return position;
	}

	@Override
	public void onClick(View v) {
		// layoutController is read whenever a listener is set, so setLayout must be called before
		// clicks arrive.
		if (onSwipeItemClickListener == null || (!layoutController.isOpen()))
			return;
		onSwipeItemClickListener.onItemClick(this, menu, v.getId());
	}

	public void setLayout(SwipeMenuLayout layout) {
		layoutController = layout;
	}

	public void setOnSwipeItemClickListener(
			OnSwipeItemClickListener listener) {
		onSwipeItemClickListener = listener;
	}

	public void setPosition(int position) {
		this.position = position;
	}
}
