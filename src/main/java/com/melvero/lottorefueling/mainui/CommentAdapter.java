/*
 * Feeds a ListView with comment rows. setComments swaps in a new list and asks the view to redraw,
 * and getCount reports its size, or zero while no list is set. getView inflates a row or reuses a
 * recycled one, caching its child views in a CommentViewHolder stored as the row's tag. Each row
 * then gets the masked name, content, time and a star rating, and an empty field is written as ""
 * so a reused row shows none of its earlier text.
 */
package com.melvero.lottorefueling.mainui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.melvero.lottorefueling.R;
import com.melvero.lottorefueling.mainui.bean.CommentBean;

import java.math.BigDecimal;
import java.util.List;

public class CommentAdapter extends BaseAdapter {

	private LayoutInflater inflater;

	private List<CommentBean> comments;

	public CommentAdapter(Context context) {
		this.inflater = LayoutInflater.from(context);
	}

	public void setComments(List<CommentBean> comments) {
		this.comments = comments;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return comments == null ? 0 : comments.size();
	}

	@Override
	public Object getItem(int position) {
		// Throws if no list is set or the position is out of range; the list only asks for
		// positions below getCount.
		return comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it refers to a different comment after setComments swaps
		// the list.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		CommentViewHolder holder;
		if (convertView == null) {
			// One holder is created per inflated row; later binds of the same row get it back from
			// the tag set below.
			holder = new CommentViewHolder(this);
			convertView = inflater.inflate(R.layout.list_item_comment, parent,
					false);

			holder.avatar = (ImageView) convertView
					.findViewById(R.id.comment_avatar);
			holder.nameText = (TextView) convertView
					.findViewById(R.id.comment_phone);
			holder.timeText = (TextView) convertView
					.findViewById(R.id.comment_time);
			holder.ratingBar = (RatingBar) convertView
					.findViewById(R.id.comment_rating);
			holder.contentText = (TextView) convertView
					.findViewById(R.id.comment_content);
			convertView.setTag(holder);
		} else {
			holder = (CommentViewHolder) convertView.getTag();
		}
		CommentBean bean = comments.get(position);
		// A null entry leaves the row's views as they were.
		if (bean != null) {
			// mask the middle digits of the user's phone number
			if (!TextUtils.isEmpty(bean.getUsername())) {
				// Keeps the first three characters and everything from index 7, with four
				// asterisks between: "12345678901" becomes "123****8901". A name shorter than
				// seven characters is shown as it is.
				String userPhone = bean.getUsername().length() < 7 ? bean.getUsername()
						: bean.getUsername().substring(0, 3) + "****"
						+ bean.getUsername().substring(7, bean.getUsername().length());
				holder.nameText.setText(userPhone);
			} else {
				holder.nameText.setText("");
			}
			if (!TextUtils.isEmpty(bean.getContent())) {
				holder.contentText.setText(bean.getContent());
			} else {
				holder.contentText.setText("");
			}
			if (!TextUtils.isEmpty(bean.getUpdatetime())) {
				holder.timeText.setText(bean.getUpdatetime());
			} else {
				holder.timeText.setText("");
			}
			// An empty value or "0" shows a full five stars. Otherwise the value is parsed as a
			// float and rounded half-up to one decimal, so "3.46" shows 3.5. A non-numeric value
			// throws NumberFormatException.
			if (!TextUtils.isEmpty(bean.getStars()) && !bean.getStars().equals("0")) {
				BigDecimal b = new BigDecimal(Float.parseFloat(bean.getStars())).setScale(1,
						BigDecimal.ROUND_HALF_UP);
				holder.ratingBar.setRating(b.floatValue());
			} else {
				holder.ratingBar.setRating(5f);
			}
		}
		return convertView;
	}
}
