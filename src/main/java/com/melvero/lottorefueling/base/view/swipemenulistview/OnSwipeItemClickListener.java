/*
 * Called when a swipe menu item is clicked, with its view, menu and index.
 */
package com.melvero.lottorefueling.base.view.swipemenulistview;

public abstract interface OnSwipeItemClickListener
{
	abstract void onItemClick(SwipeMenuView view, SwipeMenu menu, int index);
}
