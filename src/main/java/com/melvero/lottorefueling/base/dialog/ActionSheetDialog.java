/*
 * The rows are built only when show is called, from the items added so far, so an item added later
 * appears at the next show. They sit in a vertical layout that fills the popup over a dimmed
 * background. That layout and every row share this object as click listener, and onClick tells
 * them apart by comparing the clicked view with the layout and reading the row's index tag.
 */
package com.melvero.lottorefueling.base.dialog;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * A sheet of icon-and-text items shown under an anchor view; a tap on an item closes the sheet and
 * tells the ItemSelectListener, a tap beside the items only closes it.
 */
public class ActionSheetDialog extends PopupWindow implements View.OnClickListener {

    private final Context context;
    /**
     * Indexed like the rows' tags, so getItem(pos) and the pos given to the listener name the same
     * entry.
     */
    private final List<DialogItem> items = new ArrayList<DialogItem>();
    private final LinearLayout content;
    private ItemSelectListener listener;

    /** width and height as for a PopupWindow (-1 fills the parent). */
    public ActionSheetDialog(Context context, int width, int height) {
        super(width, height);
        this.context = context;
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        // 0x66000000 is black at about 40% opacity (0x66 = 102 of 255), which dims whatever shows
        // below the rows.
        content.setBackgroundColor(0x66000000);
        // A tap on the dim area reaches onClick with v equal to content, and that only closes the
        // sheet.
        content.setOnClickListener(this);
        setContentView(content);
        setFocusable(true);
        setOutsideTouchable(true);
        // On older Android versions a PopupWindow needs a background drawable before outside
        // touches and the back key dismiss it; a transparent one keeps the look unchanged.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public void addItem(DialogItem item) {
        items.add(item);
    }

    public DialogItem getItem(int pos) {
        return items.get(pos);
    }

    public void setOnItemClickListener(ItemSelectListener listener) {
        this.listener = listener;
    }

    public void show(View anchor) {
        // Old rows are removed first, so showing the sheet again does not add every row twice.
        content.removeAllViews();
        // 12 dp in pixels: on a screen with density 3.0 this is 12 * 3 = 36 px, used for both the
        // padding and the gap beside the icon.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < items.size(); i++) {
            DialogItem item = items.get(i);
            TextView row = new TextView(context);
            row.setText(item.text);
            row.setTextColor(Color.DKGRAY);
            row.setTextSize(16);
            row.setGravity(Gravity.CENTER_VERTICAL);
            row.setBackgroundColor(Color.WHITE);
            row.setPadding(pad, pad, pad, pad);
            row.setCompoundDrawablePadding(pad);
            row.setCompoundDrawablesWithIntrinsicBounds(item.icon, null, null, null);
            // The index is stored as an Integer and read back in onClick to find the item.
            row.setTag(i);
            row.setOnClickListener(this);
            // -1 is MATCH_PARENT and -2 is WRAP_CONTENT, so each row spans the width and is as
            // tall as its text.
            content.addView(row, new LinearLayout.LayoutParams(-1, -2));
        }
        showAsDropDown(anchor);
    }

    @Override
    public void onClick(View v) {
        // Dismissed first on every tap, even when no listener is set.
        dismiss();
        // content is the only clicked view without an Integer tag, so it is excluded before the
        // cast.
        if (v != content && listener != null) {
            int pos = (Integer) v.getTag();
            listener.onItemSelected(items.get(pos), pos);
        }
    }
}
