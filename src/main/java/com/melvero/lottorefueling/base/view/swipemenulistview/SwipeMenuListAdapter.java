/*
 * Connects SwipeMenuAdapter callbacks to the owning SwipeMenuListView: menus are filled by the
 * list's menuCreator, and item clicks go to its menuItemClickListener before the touched row's
 * menu is closed.
 */
package com.melvero.lottorefueling.base.view.swipemenulistview;

import android.content.Context;
import android.widget.ListAdapter;

class SwipeMenuListAdapter extends SwipeMenuAdapter {
	final SwipeMenuListView listView;
	
	SwipeMenuListAdapter(SwipeMenuListView listView, Context context, ListAdapter adapter)
	{
		super(context, adapter);
		this.listView=listView;
	}

	@Override
	public void onCreateMenu(SwipeMenu menu) {
		// With no creator set, nothing is added to the menu here.
		if (listView.menuCreator != null) {
			listView.menuCreator.create(menu);
		}
	}

	@Override
	public void onItemClick(SwipeMenuView view, SwipeMenu menu,
			int index) {
		if (listView.menuItemClickListener != null) {
			listView.menuItemClickListener.onMenuItemClick(view.getPosition(),
					menu, index);
		}

		// The touched row's menu is closed after every item click, whether or not a listener is
		// set.
		if (listView.touchView != null) {
			listView.touchView.smoothCloseMenu();
		}
	}

}
