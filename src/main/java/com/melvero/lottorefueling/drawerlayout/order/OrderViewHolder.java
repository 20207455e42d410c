/*
 * Holds the views the adapter looks up once per inflated row and stores in the row's tag, so
 * recycled rows skip findViewById.
 */
package com.melvero.lottorefueling.drawerlayout.order;

import android.widget.ImageView;
import android.widget.TextView;

public final class OrderViewHolder {
	public TextView timeText;
	public TextView addressText;
	public TextView nameText;
	public TextView priceText;
	public ImageView icon;
	public TextView statusText;
	final OrderListAdapter adapter;

	public OrderViewHolder(OrderListAdapter orderListAdapter) {
		adapter = orderListAdapter;
	}
}
