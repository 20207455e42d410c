/*
 * Notified with a row position when that row's swipe menu opens or closes.
 */
package com.melvero.lottorefueling.base.view.swipemenulistview;

public interface OnMenuStateListener {
	void onMenuOpen(int position);

	void onMenuClose(int position);
}
