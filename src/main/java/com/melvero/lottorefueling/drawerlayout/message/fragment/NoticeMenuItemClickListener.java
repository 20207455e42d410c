/*
 * Handles a tap on a row's swipe-menu item by recording the row and asking the fragment to delete
 * that row's article id, whatever the item index.
 */
package com.melvero.lottorefueling.drawerlayout.message.fragment;

import com.melvero.lottorefueling.base.view.swipemenulistview.OnMenuItemClickListener;
import com.melvero.lottorefueling.base.view.swipemenulistview.SwipeMenu;

final class NoticeMenuItemClickListener implements OnMenuItemClickListener {
	private final NoticeMessageFragment fragment;
	NoticeMenuItemClickListener(NoticeMessageFragment fragment) {
		this.fragment = fragment;
	}@Override
    public void onMenuItemClick(int position, SwipeMenu menu, int index) {
		// Must be set before the request, because onFinish removes this index from messages once
		// the delete succeeds.
		fragment.selectedPosition=position;
    	fragment.deleteMessage(fragment.messages.get(position).getArticleid());
    }

}
