/*
 * List adapter that draws each MessageListBean as a title-and-time row. It mirrors MessageAdapter:
 * setMessages replaces the list and refreshes, and getView inflates message_title_item only for
 * fresh rows, keeping a MessageTitleViewHolder in the row's tag. Only titleView and timeView are
 * filled. An empty title or time is written as an empty string, so reused rows lose their earlier
 * text.
 */
package com.melvero.lottorefueling.drawerlayout.message;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvero.lottorefueling.R;
import com.melvero.lottorefueling.drawerlayout.message.bean.MessageListBean;

import java.util.List;

/**
 * 消息页面标题列表适配器
 */
public class MessageTitleAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<MessageListBean> messages;

	public MessageTitleAdapter(Context context) {
		super();
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	public void setMessages(List<MessageListBean> messages) {
		this.messages = messages;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {

		// A null list means zero rows, so the adapter can be attached before any data arrives.
		return messages == null ? 0 : messages.size();
	}

	@Override
	public Object getItem(int arg0) {

		return messages.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {

		// Row ids are just positions, so an id changes whenever the list changes.
		return arg0;
	}

	@Override
	public View getView(int arg0, View convertView, ViewGroup arg2) {
		MessageTitleViewHolder viewHolder = null;
		if (convertView == null) {
			// A holder is built only for fresh rows; recycled rows reuse the one stored in their
			// tag.
			viewHolder = new MessageTitleViewHolder(this);
			convertView = inflater.inflate(R.layout.message_title_item, arg2,
					false);
			// 标题
			viewHolder.titleView = (TextView) convertView
					.findViewById(R.id.message_title_1_faker);

			viewHolder.textView2 = (TextView) convertView
					.findViewById(R.id.message_title_2_faker);
			viewHolder.textView3 = (TextView) convertView
					.findViewById(R.id.message_title_3_faker);
			viewHolder.textView4 = (TextView) convertView
					.findViewById(R.id.message_title_4_faker);
			viewHolder.textView6 = (TextView) convertView
					.findViewById(R.id.message_title_6_faker);

			// 时间
			viewHolder.timeView = (TextView) convertView
					.findViewById(R.id.message_title_time);

			convertView.setTag(viewHolder);

		} else {
			viewHolder = (MessageTitleViewHolder) convertView.getTag();
		}

		// The row position maps straight to the list index.
		MessageListBean messageListBean = messages.get(arg0);
		if (messageListBean != null) {

			// 标题
			if (!TextUtils.isEmpty(messageListBean.getTitle())) {
				viewHolder.titleView.setText(messageListBean.getTitle());
			} else {
				viewHolder.titleView.setText("");
			}
			// 时间
			if (!TextUtils.isEmpty(messageListBean.getCreatetime())) {
				viewHolder.timeView.setText(messageListBean.getCreatetime());
			} else {
				viewHolder.timeView.setText("");
			}

		}

		return convertView;
	}

}
