/*
 * Binds each followed station to a list row: name, address, distance, star rating, any activity
 * text, oil price and price drop, station icon, and a navigation button. Rows reuse inflated views
 * through a FollowViewHolder stored as the view's tag. The list is shared with FollowListActivity
 * through setMarkets, and MapNavigateClickListener reads markets, mapApps and context straight
 * from this adapter when routing.
 */
package com.melvero.lottorefueling.drawerlayout.Follow;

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

public class FollowListAdapter extends BaseAdapter {

	/**
	 * Null until setMarkets; getCount then reports 0 so no row is requested.
	 */
	List<FollowListMarkets> markets;
	private LayoutInflater inflater;
	Context context;
	/**
	 * Map apps found installed when the adapter is made, capped at five by initMapApps;
	 * MapNavigateClickListener uses them to choose how to navigate.
	 */
	List<MapMarkerItem> mapApps;

	public FollowListAdapter(Context context) {
		this.context = context;
		initMapApps();
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	private void initMapApps() {
		mapApps = MapMarkerLoader.getInstalledMapApps(context);
		// subList keeps the first five entries in the loader's order; with six found, the sixth is
		// dropped.
		if (mapApps != null && mapApps.size() > 5) {
			mapApps = mapApps.subList(0, 5);
		}
	}

	public void setMarkets(List<FollowListMarkets> markets) {
		this.markets = markets;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		if (markets == null) {
			return 0;
		}
		return markets.size();
	}

	@Override
	public Object getItem(int position) {

		return markets.get(position);

	}

	@Override
	public long getItemId(int position) {
		// Ids are row positions, so they shift when a row above is removed.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		FollowViewHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_follow_list, parent,
					false);
			holder = new FollowViewHolder(this);
			holder.iconImg = (ImageView) convertView
					.findViewById(R.id.oil_icon_img);
			holder.nameTxt = (TextView) convertView.findViewById(R.id.oil_name);
			holder.distanceTxt = (TextView) convertView
					.findViewById(R.id.oli_distance_txt);
			holder.addressTxt = (TextView) convertView.findViewById(R.id.oil_address);
			holder.curPriceTxt = (TextView) convertView.findViewById(R.id.cur_price);
			holder.offerPriceTxt = (TextView) convertView.findViewById(R.id.offer_price);
			holder.descripTxt = (TextView) convertView.findViewById(R.id.oil_descrip);
			holder.activityDescTxt = (TextView) convertView.findViewById(R.id.activ_desc);
			holder.navigateImg = (ImageView) convertView.findViewById(R.id.navigate_img);
			holder.ratingBar = (RatingBar) convertView.findViewById(R.id.oil_userlevel);
			holder.reduceTxt = (TextView) convertView.findViewById(R.id.tv_reduce);
			holder.activityDescLayout = (LinearLayout) convertView.findViewById(R.id.layout_activ_desc);
			convertView.setTag(holder);
		} else {
			holder = (FollowViewHolder) convertView.getTag();
		}
		FollowListMarkets list = markets.get(position);
		if (list != null) {
			if (!TextUtils.isEmpty(list.getName())) {
				holder.nameTxt.setText(list.getName());
			}
			if (!TextUtils.isEmpty(list.getAddress())) {
				holder.addressTxt.setText(list.getAddress());
			}

			// Distance needs both map_x_gao and distance present, and is cleared otherwise so a
			// reused row doesn't keep an old value.
			if (!TextUtils.isEmpty(list.getMap_x_gao()) && !TextUtils.isEmpty(list.getDistance())) {
				holder.distanceTxt.setText(StorageUtil.formatDistance(Double.parseDouble(list.getDistance())));
			} else {
				holder.distanceTxt.setText("");
			}
			// Stars are scaled by 5 and rounded half up to one decimal: "0.5" gives 2.5; a missing
			// value or "0" shows a full 5.
			if (!TextUtils.isEmpty(list.getStars()) && !(list.getStars().equals("0"))) {
				BigDecimal temp = new BigDecimal(Float.parseFloat(list
						.getStars()) * 5);
				BigDecimal userLevel = temp.setScale(1, BigDecimal.ROUND_HALF_UP);
				holder.ratingBar.setRating(userLevel.floatValue());
			} else {
				holder.ratingBar.setRating(5);
			}
			if (!TextUtils.isEmpty(list.getActivity())) {
				holder.activityDescLayout.setVisibility(View.VISIBLE);
				holder.activityDescTxt.setText(list.getActivity());
			} else {
				holder.activityDescLayout.setVisibility(View.GONE);
			}
			List<OilBean> oils = list.getOil();
			// Each oil entry overwrites the price texts in turn, so the last entry with a price
			// decides what is shown; the drop text starts empty in case no entry has both prices.
			holder.offerPriceTxt.setText("");
			for (int j = 0; j < oils.size(); j++) {
				OilBean oilBean = oils.get(j);
				if (!TextUtils.isEmpty(oilBean.getOil_price())) {
					holder.curPriceTxt.setText("￥"
							+ PriceUtil.centsToYuan(oilBean.getOil_price()));
				}
				if (!TextUtils.isEmpty(oilBean.getOil_price()) && !TextUtils.isEmpty(oilBean.getBefore_price())) {
					// The drop is before price minus current price, passed back as text: "650" and
					// "620" give "30.0", which centsToYuan then formats.
					double d1 = (Double.parseDouble(oilBean.getBefore_price()) - Double
							.parseDouble(oilBean.getOil_price()));
					String old_price = String.valueOf(d1);
					holder.offerPriceTxt.setText("已降"
							+ PriceUtil.centsToYuan(old_price));
				}

			}
			if (!TextUtils.isEmpty(list.getIcon())) {

				ImageLoader
						.getInstance()
						.display(context,
								"http://client.develop.example/download/supermarket_supermarket_img/"
										+ list.getIcon(),
								holder.iconImg,
								R.drawable.def_img_bg_land);
			} else {
				// Cancelling the pending load keeps an earlier row's icon from landing on this
				// reused view.
				ImageLoader.getInstance().getLoader(context).cancelRequest(holder.iconImg);
				holder.iconImg.setImageResource(R.drawable.def_img_bg_land);
			}
			// A fresh listener on each bind ties the button to this row's item and position, not
			// to the row the view showed before.
			holder.navigateImg.setOnClickListener(new MapNavigateClickListener(this, list, position));
		}
		return convertView;
	}

}
