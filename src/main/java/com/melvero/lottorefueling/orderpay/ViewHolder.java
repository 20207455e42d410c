/*
 * Keeps a list row's text view for reuse with that row.
 */
package com.melvero.lottorefueling.orderpay;

import android.widget.TextView;

/**
 * 类描述：列表item的ViewHolder
 */
class ViewHolder {
    TextView valueView;
}
