package com.tencent.tauth;

/**
 * Stand-in for the QQ SDK (not served): receives the outcome of a share.
 */
public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
