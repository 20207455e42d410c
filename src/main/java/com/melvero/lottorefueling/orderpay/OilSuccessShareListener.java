/*
 * Maps a chosen share item to a share target. Positions 0 and 1 share to QQ with type 0 or 1, and
 * positions 2 and 3 share to WeChat with type 0 or 1. The ShareHelper is kept on the activity, so
 * one helper serves every tap.
 */
package com.melvero.lottorefueling.orderpay;

import com.melvero.lottorefueling.R;
import com.melvero.lottorefueling.base.bean.ShareObjectModel;
import com.melvero.lottorefueling.base.util.ToastUtil;
import com.melvero.lottorefueling.base.view.ShareItemListener;
import com.melvero.lottorefueling.thirdparty.share.ShareHelper;

/**
 * 类描述：分享button事件监听
 */
class OilSuccessShareListener implements ShareItemListener {

    final ShareObjectModel model;
    final OilSucessActivity activity;

    OilSuccessShareListener(OilSucessActivity activity,ShareObjectModel model){
        this.activity = activity;
        this.model = model;
    }

    @Override
    public void onShareItemSelected(int pos) {
        // Created on the first tap with this listener's model, and later taps reuse it even if a
        // different model was given.
        if(activity.thirdPartyHelper == null){
            activity.thirdPartyHelper = new ShareHelper(activity,model);
        }

        switch (pos){
            case 0:{//qq好友
                activity.thirdPartyHelper.shareToQq(0);
            }
            break;
            case 1:{//qq空间
                activity.thirdPartyHelper.shareToQq(1);
            }
            break;
            case 2:{//微信好友
                // If WeChat is not installed, a toast shows and nothing is shared.
                if (!activity.thirdPartyHelper.getWxApi().isWXAppInstalled()) {
                    ToastUtil.show(activity, activity.getResources().getString(R.string.wx_not_installed), 1);
                    return;
                }
                activity.thirdPartyHelper.shareToWx(0,null);
            }
            break;
            case 3:{//微信朋友圈
                if (!activity.thirdPartyHelper.getWxApi().isWXAppInstalled()) {
                    ToastUtil.show(activity, activity.getResources().getString(R.string.wx_not_installed), 1);
                    return;
                }

                activity.thirdPartyHelper.shareToWx(1,null);
            }
            break;
            // Any other position does nothing.
            default:{

            }
            break;
        }
    }
}
