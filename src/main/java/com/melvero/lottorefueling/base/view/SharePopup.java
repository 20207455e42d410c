/*
 * Shows the share menu as a PopupWindow. The constructor points every button at onClick, which
 * closes the popup and passes the picked target's index to the listener.
 */
package com.melvero.lottorefueling.base.view;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.melvero.lottorefueling.R;

/**
 * 分享弹出菜单：qq好友、qq空间、微信好友、微信朋友圈，选中后关闭并回调
 */
public class SharePopup extends PopupWindow implements View.OnClickListener {

	/**
	 * An entry's index in this array is the pos handed to the listener, so share_wx at index 2
	 * reports 2. Reordering the array changes every reported value.
	 */
	private static final int[] ITEM_IDS = {R.id.share_qq, R.id.share_qzone, R.id.share_wx, R.id.share_wx_timeline};

	private final ShareItemListener listener;

	public SharePopup(Activity activity, ShareItemListener listener) {
		super(activity.getLayoutInflater().inflate(R.layout.view_share_popup, null),
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		this.listener = listener;
		// A transparent background together with outside-touchable lets a touch outside the menu
		// dismiss it.
		setBackgroundDrawable(new ColorDrawable(0));
		setOutsideTouchable(true);
		for (int id : ITEM_IDS) {
			getContentView().findViewById(id).setOnClickListener(this);
		}
		getContentView().findViewById(R.id.share_cancel).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Every button dismisses first. share_cancel matches no entry in ITEM_IDS, so it only
		// closes the popup.
		dismiss();
		for (int i = 0; i < ITEM_IDS.length; i++) {
			if (ITEM_IDS[i] == v.getId()) {
				listener.onShareItemSelected(i);
			}
		}
	}
}
