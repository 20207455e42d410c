/*
 * Acts on a share-menu choice in OilDetailActivity. On first use it creates the activity's
 * ShareHelper from the given model. Indices 0 and 1 call shareToQq with 0 and 1, and 2 and 3 call
 * shareToWx with 0 and 1 and a null second argument. The WeChat choices first check that the app
 * is installed and show a toast instead if it is not; any other index does nothing.
 */
package com.melvero.lottorefueling.mainui;

import com.melvero.lottorefueling.R;
import com.melvero.lottorefueling.base.bean.ShareObjectModel;
import com.melvero.lottorefueling.base.util.ToastUtil;
import com.melvero.lottorefueling.base.view.ShareItemListener;
import com.melvero.lottorefueling.thirdparty.share.ShareHelper;

class ShareListener implements ShareItemListener {

	final OilDetailActivity activity;
	final ShareObjectModel model;

	ShareListener(OilDetailActivity activity, ShareObjectModel model) {
		this.activity = activity;
		this.model = model;
	}

	@Override
	public void onShareItemSelected(int selectedIndex) {
		// The helper is cached on the activity, so later selections reuse whichever model created
		// it first.
		if (null == activity.shareSdk)
			activity.shareSdk = new ShareHelper(activity, model);
		switch (selectedIndex) {
		case 0:
			activity.shareSdk.shareToQq(0);
			break;
		case 1:
			activity.shareSdk.shareToQq(1);
			break;
		case 2:
			// Returning here skips the share entirely when WeChat is missing.
			if (!activity.shareSdk.getWxApi().isWXAppInstalled()) {
				ToastUtil.showToast(
						activity,
						activity.getResources()
								.getString(R.string.share_wx_not_installed), 1);
				return;
			} 
				activity.shareSdk
						.shareToWx(0, null);
			break;
		case 3:
			if (!activity.shareSdk.getWxApi().isWXAppInstalled()) {
				ToastUtil.showToast(
						activity,
						activity.getResources()
								.getString(R.string.share_wx_not_installed), 1);
				return;
			}
				activity.shareSdk
						.shareToWx(1, null);
			break; 
		default:
			break;
		}
	}
}
