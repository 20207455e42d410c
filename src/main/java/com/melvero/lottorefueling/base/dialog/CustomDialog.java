/*
 * Width and height are applied after the content is set, so they override the size the style
 * gives; they take pixel sizes or MATCH_PARENT and WRAP_CONTENT.
 */
package com.melvero.lottorefueling.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;

/**
 * A dialog showing the given view in the given style and size.
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context, View layout, int style, int width, int height) {
        super(context, style);
        setContentView(layout);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = width;
        params.height = height;
        getWindow().setAttributes(params);
    }
}
