/*
 * Holds the context and the items of one row's menu. getMenuItems hands out the list itself, not a
 * copy, so changes made through it change the menu.
 */
package com.melvero.lottorefueling.base.view.swipemenulistview;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The items of one row's swipe menu, in the order a SwipeMenuCreator adds them.
 */
public class SwipeMenu {
	private Context context;
	private List<SwipeMenuItem> menuItems;

	public SwipeMenu(Context context) {
		this.context = context;
		menuItems = new ArrayList<SwipeMenuItem>();
	}

	public Context getContext() {
		return context;
	}

	public void addMenuItem(SwipeMenuItem item) {
		menuItems.add(item);
	}

	public List<SwipeMenuItem> getMenuItems() {
		return menuItems;
	}
}
