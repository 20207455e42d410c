/*
 * Holds the icon, title, time and summary views of one message_item row, so MessageAdapter can
 * reuse them without looking them up again.
 */
package com.melvero.lottorefueling.drawerlayout.message;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 消息列表描述Viewholder
 */
public final class MessageViewHolder{
	public ImageView icon;
	public TextView titleView;
	public TextView timeView;
	public TextView summaryView;
	
	
	final MessageAdapter adapter;
	public MessageViewHolder(MessageAdapter adapter) {
		this.adapter = adapter;
	}

}
