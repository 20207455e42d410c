/*
 * Builds the swipe menu shown for each notice row: a single delete item with a red background, a
 * width of 90 dp converted to pixels, and a delete icon.
 */
package com.melvero.lottorefueling.drawerlayout.message.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import com.melvero.lottorefueling.R;
import com.melvero.lottorefueling.base.view.swipemenulistview.SwipeMenu;
import com.melvero.lottorefueling.base.view.swipemenulistview.SwipeMenuCreator;
import com.melvero.lottorefueling.base.view.swipemenulistview.SwipeMenuItem;
import com.valvitec.wzframe.util.StorageUtil;

final class NoticeMenuCreator implements SwipeMenuCreator {

	private final NoticeMessageFragment fragment;

	NoticeMenuCreator(NoticeMessageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void create(SwipeMenu menu) {
		 SwipeMenuItem deleteItem = new SwipeMenuItem(fragment.getActivity());
	     deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
	     // Converting from dp keeps the button the same physical size across screen densities.
	     deleteItem.setWidth(StorageUtil.dpToPx(90, fragment.getActivity()));
	     deleteItem.setIcon(R.drawable.message_delete_icon_1);
	     // As the only item added, it always has menu index 0.
	     menu.addMenuItem(deleteItem);
	}

}
