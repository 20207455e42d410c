/*
 * Callback that receives the index of the share target the user picked.
 */
package com.melvero.lottorefueling.base.view;

/**
 * 分享菜单项选择回调：0 qq好友，1 qq空间，2 微信好友，3 微信朋友圈
 */
public interface ShareItemListener {

	void onShareItemSelected(int pos);
}
