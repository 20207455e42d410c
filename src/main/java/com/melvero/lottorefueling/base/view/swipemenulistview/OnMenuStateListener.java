package com.melvero.lottorefueling.base.view.swipemenulistview;

public interface OnMenuStateListener {
	void onMenuOpen(int paramInt);

	void onMenuClose(int paramInt);
}
