/*
 * Reports the outcome of a QQ or Qzone share started by ShareHelper as a short toast on the
 * helper's activity: cancelled, failed or succeeded.
 */
package com.melvero.lottorefueling.thirdparty.share;

import android.widget.Toast;

import com.melvero.lottorefueling.base.util.ToastUtil;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * 接收qq分享结果
 */
class QqShareListener implements IUiListener {
    final ShareHelper owner;

    QqShareListener(ShareHelper owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel() {
        ToastUtil.show(owner.activity, "分享取消", Toast.LENGTH_SHORT);
    }

    @Override
    public void onError(UiError error) {
        // The error details are not shown; every failure gets the same message.
        ToastUtil.show(owner.activity, "分享失败", Toast.LENGTH_SHORT);
    }

    @Override
    public void onComplete(Object response) {
        ToastUtil.show(owner.activity, "分享成功", Toast.LENGTH_SHORT);
    }
}
