/*
 * Builds the dialog in code: a vertical, centred layout on dark translucent black, with the image
 * above a white message. build makes a new Dialog on each call, and this object is its cancel
 * listener. Closing it with the back key therefore calls listener.onCancelRequest, while a dismiss
 * from code does not.
 */
package com.melvero.lottorefueling.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melvero.lottorefueling.R;
import com.valvitec.wzframe.request.RequestListener;

/**
 * Loading dialog of a request: its image over the message. Cancelling it (back key)
 * cancels the request through the listener.
 */
public class LoadingDialog implements DialogInterface.OnCancelListener {
    private final Context context;
    private final String message;
    private final RequestListener listener;
    private final int imageRes;

    public LoadingDialog(Context context, String message, RequestListener listener, int imageRes) {
        this.context = context;
        this.message = message;
        this.listener = listener;
        this.imageRes = imageRes;
    }

    public Dialog build() {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // Padding is in raw pixels (40 left and right, 30 top and bottom), so it looks smaller on
        // dense screens.
        layout.setPadding(40, 30, 40, 30);
        // 0xCC000000 is black at about 80% opacity (0xCC = 204 of 255).
        layout.setBackgroundColor(0xCC000000);
        ImageView image = new ImageView(context);
        image.setImageResource(imageRes);
        TextView text = new TextView(context);
        text.setText(message);
        text.setTextColor(0xFFFFFFFF);
        layout.addView(image);
        layout.addView(text);
        Dialog dialog = new Dialog(context, R.style.progress_dialog);
        dialog.setContentView(layout);
        // Outside touches don't close it, so only the back key (a cancel) or a dismiss from code
        // can.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnCancelListener(this);
        return dialog;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        listener.onCancelRequest();
    }
}
