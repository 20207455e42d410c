/*
 * List adapter that draws each MessageListBean as a row with an icon, title, time and summary.
 * setMessages swaps the list and refreshes the view. getView reuses recycled rows through a
 * MessageViewHolder kept in the row's tag. It sets every field on each call, clearing those with
 * no value, so a reused row does not keep the previous message's data.
 */
package com.melvero.lottorefueling.drawerlayout.message;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvero.lottorefueling.R;
import com.melvero.lottorefueling.drawerlayout.message.bean.MessageListBean;
import com.valvitec.wzframe.image.ImageLoader;

import java.util.List;

/**
 * 消息页面列表适配器
 */
public class MessageAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	private List<MessageListBean> messages;

	public MessageAdapter(Context context) {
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

		// A null list counts as empty, so no rows are drawn until setMessages supplies data.
		return messages == null ? 0 : messages.size();
	}

	@Override
	public Object getItem(int arg0) {

		return messages.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {

		return arg0;
	}

	@Override
	public View getView(int arg0, View convertView, ViewGroup arg2) {
		MessageViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new MessageViewHolder(this);
			// Passing the parent with attachToRoot false keeps the layout params from the parent
			// without adding the row to it yet.
			convertView = inflater.inflate(R.layout.message_item, arg2, false);

			viewHolder.icon = (ImageView) convertView
					.findViewById(R.id.message_item_icon);

			viewHolder.titleView = (TextView) convertView
					.findViewById(R.id.message_item_title);
			viewHolder.timeView = (TextView) convertView
					.findViewById(R.id.message_item_time);
			viewHolder.summaryView = (TextView) convertView
					.findViewById(R.id.message_item_summary);

			// The holder is stored in the tag so later reuse of this row skips findViewById.
			convertView.setTag(viewHolder);

		} else {
			viewHolder = (MessageViewHolder) convertView.getTag();
		}

		MessageListBean messageListBean = messages.get(arg0);
		if (messageListBean != null) {

			// 设置图标
			if (!TextUtils.isEmpty(messageListBean.getIcon())) {
				// 设置图标
				ImageLoader.getInstance().display(context,
						"http://client.develop.service.example/download/article_banner/" + messageListBean.getIcon(),
						viewHolder.icon, R.drawable.common_loading_failed);
			} else {
				// Cancels any load still pending for this reused ImageView. Otherwise a late image
				// for an earlier row could replace the placeholder.
				ImageLoader.getInstance().getLoader(context).cancelRequest(viewHolder.icon);
				viewHolder.icon.setImageResource(R.drawable.common_loading_failed);
			}
			// 标题
			if (!TextUtils.isEmpty(messageListBean.getTitle())) {
				viewHolder.titleView.setText(messageListBean.getTitle());
			} else {
				// Writing an empty string clears the text a recycled row showed before.
				viewHolder.titleView.setText("");
			}
			// 时间
			if (!TextUtils.isEmpty(messageListBean.getCreatetime())) {
				viewHolder.timeView.setText(messageListBean.getCreatetime());
			} else {
				viewHolder.timeView.setText("");
			}
			// 摘要
			if (!TextUtils.isEmpty(messageListBean.getSummary())) {
				viewHolder.summaryView.setText(messageListBean.getSummary());
			} else {
				viewHolder.summaryView.setText("");
			}

		}

		return convertView;
	}

}
