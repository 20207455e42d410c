/*
 * A single no-argument hook; implementers put the reaction in onAction.
 */
package com.melvero.lottorefueling.mainui.callback;

public interface ActionCallback {
    void onAction();
}
