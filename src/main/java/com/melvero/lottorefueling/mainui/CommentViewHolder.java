/*
 * Caches the child views of one comment row, so CommentAdapter looks each of them up only once per
 * inflated row.
 */
package com.melvero.lottorefueling.mainui;

import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

public final class CommentViewHolder {

	final CommentAdapter adapter;

	public CommentViewHolder(CommentAdapter adapter) {
		this.adapter = adapter;
	}

	public ImageView avatar;
	public TextView nameText;
	public TextView timeText;
	public TextView contentText;
	public RatingBar ratingBar;
}
