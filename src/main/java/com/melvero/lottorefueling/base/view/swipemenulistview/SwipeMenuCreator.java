/*
 * Callback that is given an empty SwipeMenu to fill with SwipeMenuItems.
 */
package com.melvero.lottorefueling.base.view.swipemenulistview;

/**
 * Fills the menu of each row when the row is first created.
 */
public interface SwipeMenuCreator {
	void create(SwipeMenu menu);
}
