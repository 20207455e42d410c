/*
 * Runs on the main thread to start a QQ friend share for type 0 or a Qzone share otherwise,
 * reporting to the helper's listener. It does nothing when no QQ API exists.
 */
package com.melvero.lottorefueling.thirdparty.share;

import android.os.Bundle;

/**
 * 启动QQ分享
 */
class ShareRunnable implements Runnable {
    final ShareHelper owner;
    final int type;
    final Bundle bundle;

    ShareRunnable(ShareHelper owner, int type, Bundle bundle) {
        this.owner = owner;
        this.type = type;
        this.bundle = bundle;
    }

    @Override
    public void run() {
        if (owner.qqApi != null) {
            if (type == 0) {
                owner.qqApi.shareToQQ(owner.activity, bundle, owner.qqListener);
            } else {
                owner.qqApi.shareToQzone(owner.activity, bundle, owner.qqListener);
            }
        }
    }
}
