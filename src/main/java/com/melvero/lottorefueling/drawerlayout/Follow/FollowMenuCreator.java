/*
 * Builds each row's swipe menu with one delete button that has a fixed colour, a 90 dp width and a
 * delete icon.
 */
package com.melvero.lottorefueling.drawerlayout.Follow;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.melvero.lottorefueling.R;
import com.melvero.lottorefueling.base.view.swipemenulistview.SwipeMenu;
import com.melvero.lottorefueling.base.view.swipemenulistview.SwipeMenuCreator;
import com.melvero.lottorefueling.base.view.swipemenulistview.SwipeMenuItem;
import com.valvitec.wzframe.util.StorageUtil;

class FollowMenuCreator implements SwipeMenuCreator {
	final FollowListActivity activity;

	@Override
	public void create(SwipeMenu menu) {
	
		//左滑菜单项：删除
		activity.deleteItem = new SwipeMenuItem(activity);
		
		activity.deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
				0x3F, 0x25)));
		activity.deleteItem.setWidth(StorageUtil.dpToPx(90, activity));
		activity.deleteItem.setIcon(R.drawable.delete_icon);
		// Being the only item, it gets index 0.
		menu.addMenuItem(activity.deleteItem);
	}

	FollowMenuCreator(FollowListActivity activity) {
		this.activity = activity;
	}

}
