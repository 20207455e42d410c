/*
 * Public fields let the adapter read and write the row's views directly. The holder also keeps a
 * final reference to the FollowListAdapter that created it, set once in the constructor.
 */
package com.melvero.lottorefueling.drawerlayout.Follow;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

/**
 * Caches one followed station row's views so recycled rows skip findViewById.
 */
public final class FollowViewHolder {
	public ImageView iconImg;
	public TextView nameTxt;
	public TextView distanceTxt;
	public TextView addressTxt;
	public TextView curPriceTxt;
	public TextView offerPriceTxt;
	public TextView descripTxt;
	public TextView activityDescTxt;
	public ImageView navigateImg;
	public RatingBar ratingBar;
	public TextView reduceTxt;
	public LinearLayout activityDescLayout;
	final FollowListAdapter adapter;

	public FollowViewHolder(FollowListAdapter adapter) {
		this.adapter = adapter;
	}
}
