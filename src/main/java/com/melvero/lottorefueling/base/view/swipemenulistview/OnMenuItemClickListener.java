package com.melvero.lottorefueling.base.view.swipemenulistview;

public interface OnMenuItemClickListener {
	/**
	 * position receives the row position and index the clicked item's index within the menu.
	 */
	void onMenuItemClick(int position, SwipeMenu menu, int index);
}
