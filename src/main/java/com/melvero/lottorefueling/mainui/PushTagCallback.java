/*
 * Callback passed to JPushInterface.setTags when LocationHandler sends the current city as a push
 * tag. It keeps a reference to that handler.
 */
package com.melvero.lottorefueling.mainui;

import cn.jpush.android.api.TagAliasCallback;

import java.util.Set;

class PushTagCallback implements TagAliasCallback {

    final LocationHandler handler;

    PushTagCallback(final LocationHandler handler) {
        this.handler = handler;
    }


    @Override
    public void gotResult(int state,String alias, Set<String> tags) {
    }
}
