/*
 * The icon is loaded once at construction, and icon is package-private, so only classes in this
 * package can read it.
 */
package com.melvero.lottorefueling.base.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * One entry of an ActionSheetDialog: its text and icon.
 */
public class DialogItem {

    public final String text;
    final Drawable icon;

    public DialogItem(Context context, String text, int iconRes) {
        this.text = text;
        this.icon = context.getResources().getDrawable(iconRes);
    }
}
