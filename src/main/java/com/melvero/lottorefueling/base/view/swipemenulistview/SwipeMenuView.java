package com.melvero.lottorefueling.base.view.swipemenulistview;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Iterator;

/**
 * One horizontal strip of item views for a row's menu; setLayout must be called before any click
 * arrives.
 */
public class SwipeMenuView extends LinearLayout implements View.OnClickListener {
	private SwipeMenuListView listView;
	private SwipeMenu menu;
	private SwipeMenuLayout layoutController;
	private OnSwipeItemClickListener onSwipeItemClickListener;
	private int position;

	public SwipeMenuView(SwipeMenu paramSwipeMenu,
			SwipeMenuListView paramSwipeMenuListView) {
		super(paramSwipeMenu.getContext());
		listView = paramSwipeMenuListView;
		menu = paramSwipeMenu;
		// i becomes each item view's id, so the first item is 0 and the second is 1.
		int i = 0;
		Iterator<SwipeMenuItem> localIterator = paramSwipeMenu.getMenuItems().iterator();
		while (true) {
			if (!localIterator.hasNext())
				return;
			SwipeMenuItem localSwipeMenuItem = localIterator.next();
			addItemView(localSwipeMenuItem, i);
			i += 1;
		}
	}

	private ImageView createIconView(SwipeMenuItem paramSwipeMenuItem) {
		ImageView localImageView = new ImageView(getContext());
		localImageView.setImageDrawable(paramSwipeMenuItem.getIcon());
		return localImageView;
	}

	private void addItemView(SwipeMenuItem paramSwipeMenuItem, int paramInt) {

		// Width comes from the item and height fills the row, so items with no width set may not
		// show.
		LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(
				paramSwipeMenuItem.getWidth(), LayoutParams.MATCH_PARENT);

		LinearLayout localLinearLayout = new LinearLayout(getContext());
		// onClick reports this id as the menu index.
		localLinearLayout.setId(paramInt);
		localLinearLayout.setGravity(Gravity.CENTER);
		localLinearLayout.setOrientation(LinearLayout.VERTICAL);
		localLinearLayout.setLayoutParams(localLayoutParams);
		localLinearLayout.setBackgroundDrawable(paramSwipeMenuItem.getBackground());
		localLinearLayout.setOnClickListener(this);
		addView(localLinearLayout);
		// Icon goes above the title in the vertical layout; a null icon or an empty title adds no
		// view.
		if (paramSwipeMenuItem.getIcon() != null) {
			localLinearLayout.addView(createIconView(paramSwipeMenuItem));
		}

		if (!TextUtils.isEmpty(paramSwipeMenuItem.getTitle())) {
			localLinearLayout.addView(createTitleView(paramSwipeMenuItem));
		}

	}

	private TextView createTitleView(SwipeMenuItem paramSwipeMenuItem) {
		TextView localTextView = new TextView(getContext());
		localTextView.setText(paramSwipeMenuItem.getTitle());
		localTextView.setGravity(Gravity.CENTER);
		localTextView.setTextSize(paramSwipeMenuItem.getTitleSize());
		localTextView.setTextColor(paramSwipeMenuItem.getTitleColor());
		return localTextView;
	}

	public OnSwipeItemClickListener getOnSwipeItemClickListener() {
		return onSwipeItemClickListener;
	}

	public int getPosition() {
		return position;
	}

	@Override
	public void onClick(View paramView) {
		// Clicks count only while the menu is fully open; layoutController must not be null once a
		// listener is set.
		if (onSwipeItemClickListener == null || (!layoutController.isOpen()))
			return;
		onSwipeItemClickListener.onItemClick(this, menu, paramView.getId());
	}

	/**
	 * Must be set before the first click, since onClick asks it whether the menu is open.
	 */
	public void setLayout(SwipeMenuLayout paramSwipeMenuLayout) {
		layoutController = paramSwipeMenuLayout;
	}

	public void setOnSwipeItemClickListener(
			OnSwipeItemClickListener paramOnSwipeItemClickListener) {
		onSwipeItemClickListener = paramOnSwipeItemClickListener;
	}

	/**
	 * Row position that the menu-item listener receives through getPosition.
	 */
	public void setPosition(int paramInt) {
		position = paramInt;
	}
}
