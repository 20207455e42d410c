package com.melvero.lottorefueling.base.view.swipemenulistview;

public interface OnMenuItemClickListener {
	/**
	 * paramInt1 receives the row position and paramInt2 the clicked item's index within the menu.
	 */
	void onMenuItemClick(int paramInt1, SwipeMenu menu, int paramInt2);
}
