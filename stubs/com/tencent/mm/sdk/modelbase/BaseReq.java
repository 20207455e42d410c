package com.tencent.mm.sdk.modelbase;

import android.os.Bundle;

/**
 * Stand-in for the WeChat SDK (not served): a request that the stand-in hands to the WeChat app.
 */
public abstract class BaseReq {
    public String transaction;

    /** Puts this request's fields into the intent extras sent to the WeChat app. */
    public abstract void toBundle(Bundle bundle);
}
