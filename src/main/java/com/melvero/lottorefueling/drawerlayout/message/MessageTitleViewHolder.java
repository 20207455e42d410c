/*
 * Holds the views of one message_title_item row, found once by MessageTitleAdapter and kept in the
 * row's tag, plus a reference to that adapter.
 */
package com.melvero.lottorefueling.drawerlayout.message;

import android.widget.TextView;

/**
 * 消息列表描述Viewholder
 */
public final class MessageTitleViewHolder{
	public TextView titleView;
	public TextView timeView;
	public TextView textView2;
	public TextView textView3;
	public TextView textView4;
	public TextView textView6;
	
	
	final MessageTitleAdapter adapter;
	public MessageTitleViewHolder(MessageTitleAdapter adapter) {
		this.adapter = adapter;
	}

}
