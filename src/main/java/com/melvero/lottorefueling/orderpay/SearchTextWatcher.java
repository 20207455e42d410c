/*
 * Copies each text change into the activity's invoiceTitle and drives the title popup from its
 * length. Empty text shows the popup, two or more characters close it, and one character leaves it
 * as it was, so typing "A" then "AB" keeps the popup open until the second letter.
 */
package com.melvero.lottorefueling.orderpay;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

/**
 * 类描述：购方抬头文本框内容变化监听
 */
class SearchTextWatcher implements TextWatcher {
    final OrderPayActivity activity;
    SearchTextWatcher(OrderPayActivity activity){
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.invoiceTitle = s.toString();
        if(TextUtils.isEmpty(activity.invoiceTitle)){
            activity.showInvoiceTitlePopup();
        }else if(s.toString().length() > 1){
            activity.dismissInvoiceTitlePopup();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
