/*
 * The dialog is created hidden: the constructor loads the layout and sets the message, and only
 * setButtonListeners calls show, so a dialog built without that call never appears.
 */
package com.melvero.lottorefueling.base.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.melvero.lottorefueling.R;

/**
 * A message with a confirm button and, when buttonCount is 2, a cancel button. It shows itself
 * once its buttons have their listeners; each listener dismisses it as it needs.
 */
public class ConfirmDialog extends Dialog {
    private final Button confirmButton;
    private final Button cancelButton;

    public ConfirmDialog(Context context, String message, int buttonCount) {
        super(context);
        setContentView(R.layout.main_confirm_dialog);
        ((TextView) findViewById(R.id.confirm_dialog_message)).setText(message);
        confirmButton = (Button) findViewById(R.id.confirm_dialog_ok);
        cancelButton = (Button) findViewById(R.id.confirm_dialog_cancel);
        // Any count below 2, including 0, hides only the cancel button; the confirm button always
        // stays.
        if (buttonCount < 2) {
            cancelButton.setVisibility(View.GONE);
        }
    }

    public void setButtonListeners(View.OnClickListener confirmListener, View.OnClickListener cancelListener) {
        confirmButton.setOnClickListener(confirmListener);
        // The cancel listener is set even when the button is hidden, and a hidden button can't be
        // tapped, so null may be passed for a one-button dialog.
        cancelButton.setOnClickListener(cancelListener);
        show();
    }
}
