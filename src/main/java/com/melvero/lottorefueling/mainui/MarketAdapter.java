/*
 * Backs a list of fuel stations. The constructor records the installed map apps, keeping at most
 * five, for later use by each row's navigate button. setMarkets installs the stations together
 * with the oil type whose price should be shown. getView reuses rows through a MarketViewHolder
 * tag and fills in name, address, distance, rating, activity banner, price and discount. It also
 * loads the icon and attaches a MarketNavigateListener bound to the row's position. That listener
 * reads markets, navApps and context directly, which is why these three fields are
 * package-visible.
 */
package com.melvero.lottorefueling.mainui;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.melvero.lottorefueling.R;
import com.melvero.lottorefueling.map.navi.app.MapMarkerItem;
import com.melvero.lottorefueling.map.navi.app.MapMarkerLoader;
import com.melvero.lottorefueling.mainui.bean.FollowListMarkets;
import com.melvero.lottorefueling.mainui.bean.OilBean;
import com.valvitec.wzframe.image.ImageLoader;
import com.valvitec.wzframe.util.StorageUtil;
import com.valvitec.wzframe.price.PriceUtil;

import java.math.BigDecimal;
import java.util.List;

// 功能：加油站listview获取数据
public class MarketAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * Read at click time by MarketNavigateListener, so after setMarkets a listener's position
	 * refers to an entry in the new list.
	 */
	List<FollowListMarkets> markets;
	List<MapMarkerItem> navApps;
	Context context;

	/**
	 * Matched by substring against each OilBean's oil name to choose the price shown on a row.
	 */
	private String oilType;

	public MarketAdapter(Context context) {
		this.context = context;
		// Must come after context is assigned, because loadNavApps passes it on to
		// MapMarkerLoader.
		loadNavApps();
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	private void loadNavApps() {
		navApps = MapMarkerLoader.getInstalledMapApps(context);
		// A list longer than five is cut to its first five entries; subList returns a view over
		// the loaded list.
		if ((null != navApps) && (navApps.size() > 5))
			navApps = navApps.subList(0, 5);
	}

	public void setMarkets(List<FollowListMarkets> markets, String oilType) {
		this.markets = markets;
		this.oilType = oilType;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return markets == null ? 0 : markets.size();
	}

	@Override
	public Object getItem(int position) {
		return markets.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		MarketViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.list_item_market, parent,
					false);
			holder = new MarketViewHolder(this);
			holder.icon = (ImageView) convertView
					.findViewById(R.id.market_icon);
			holder.nameText = (TextView) convertView
					.findViewById(R.id.market_name);
			holder.distanceText = (TextView) convertView
					.findViewById(R.id.market_distance);
			holder.addressText = (TextView) convertView
					.findViewById(R.id.market_address);
			holder.priceText = (TextView) convertView
					.findViewById(R.id.market_price);
			holder.discountText = (TextView) convertView
					.findViewById(R.id.market_discount);
			 holder.activityLabel = (TextView)convertView.findViewById(R.id.market_activity_label);
			 holder.activityText = (TextView)convertView.findViewById(R.id.market_activity_text);
			holder.navigateButton = (ImageView) convertView
					.findViewById(R.id.market_navigate);
			holder.ratingBar = (RatingBar) convertView
					.findViewById(R.id.market_rating);
			holder.remarkText = (TextView) convertView
					.findViewById(R.id.market_remark);
			holder.activityLayout = (LinearLayout) convertView
					.findViewById(R.id.market_activity_layout);
			convertView.setTag(holder);
		} else {
			holder = (MarketViewHolder) convertView.getTag();
		}
		FollowListMarkets market = markets.get(position);
		if (market != null) {
			// Name, address and distance are only written when non-empty, so an empty value leaves
			// the view unchanged.
			if (!TextUtils.isEmpty(market.getName())) {
				holder.nameText.setText(market.getName());
			}
			if (!TextUtils.isEmpty(market.getAddress())) {
				holder.addressText.setText(market.getAddress());
			}
			if (!TextUtils.isEmpty(market.getDistance())) {
				// The distance arrives as a string and is parsed as a double before StorageUtil
				// formats it; non-numeric text throws.
				holder.distanceText.setText(StorageUtil.formatDistance(Double.parseDouble(market.getDistance())));
			}
			// A null rating leaves the bar unchanged and "" shows five stars. Any other value is
			// rounded half-up to one decimal, so "4.25" shows 4.3.
			if (market.getStars() != null) {
				if(!market.getStars().equals("")){
					BigDecimal b = new BigDecimal(Float.parseFloat(market.getStars())).setScale(1,
							BigDecimal.ROUND_HALF_UP);
					holder.ratingBar.setRating(b.floatValue());
				}else{
					holder.ratingBar.setRating(5f);
				}
			}
			// The banner layout and its text are always shown together and hidden together.
			if(!TextUtils.isEmpty(market.getActivity())){
				holder.activityLayout.setVisibility(View.VISIBLE);
				holder.activityText.setVisibility(View.VISIBLE);
				holder.activityText.setText(market.getActivity());
			}else{
				holder.activityLayout.setVisibility(View.GONE);
				holder.activityText.setVisibility(View.GONE);
			}
			List<OilBean> oil = market.getOil();
			// Every entry whose name contains the oil type writes the row, so the last match wins;
			// with no priced match both stay empty.
			holder.priceText.setText("");
			holder.discountText.setText("");
			for (int i = 0; i < oil.size(); i++) {
				// Because matching is by substring, an oil type contained in several names matches
				// all of them.
				if (oil.get(i).getOil().contains(oilType)) {
					if (!TextUtils.isEmpty(oil.get(i).getOil_price())) {

						// The price is treated as cents, converted with PriceUtil.centsToYuan and
						// prefixed with the fullwidth yen sign.
						holder.priceText.setText("\uffe5"
								+ PriceUtil.centsToYuan(oil.get(i).getOil_price()));
					}

					if (!TextUtils.isEmpty(oil.get(i).getOil_price())
							&& !TextUtils.isEmpty(oil.get(i).getBefore_price())) {
						// The difference is computed as doubles and turned back into a string
						// before conversion. For example, a before price of "650" and a price of
						// "620" give "30.0".
						String old = String.valueOf(Double.parseDouble(oil.get(i)
								.getBefore_price())
								- Double.parseDouble(oil.get(i).getOil_price()));
						holder.discountText.setText("已降" + PriceUtil.centsToYuan(old));
					}
				}
			}

			// The icon URL is a fixed download path plus the icon name, and placeholder_market is
			// shown until the image is loaded.
			if (!TextUtils.isEmpty(market.getIcon())) {
				ImageLoader.getInstance().display(
						context,
						"http://client.example/download/supermarket_supermarket_img/"
								+ market.getIcon(), holder.icon, R.mipmap.placeholder_market);
			}
			// A new listener is made on every bind, so it always carries the position the row
			// currently shows.
			holder.navigateButton.setOnClickListener(new MarketNavigateListener(this,position));
		}
		return convertView;
	}

}
