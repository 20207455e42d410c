/*
 * Caches the child views of one station row, so MarketAdapter finds them once per inflated row and
 * reuses them through the row's tag.
 */
package com.melvero.lottorefueling.mainui;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

public final class MarketViewHolder {

	final MarketAdapter adapter;

	public MarketViewHolder(MarketAdapter adapter) {
		this.adapter = adapter;
	}

	public ImageView icon;
	public TextView nameText;
	public TextView distanceText;
	public TextView addressText;
	public TextView priceText;
	public TextView discountText;
	public TextView remarkText;
	public TextView activityLabel;
	public TextView activityText;
	public ImageView navigateButton;
	public RatingBar ratingBar;
	public LinearLayout activityLayout;
}
