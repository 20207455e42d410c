/*
 * Binds orders to list rows and reuses recycled row views through an OrderViewHolder kept in each
 * view's tag. setItems keeps the caller's list itself and redraws; until it is called, getCount
 * returns 0. Each row shows the company icon, name and address, the price, the formatted update
 * time, and a status label for states "0" and "170".
 */
package com.melvero.lottorefueling.drawerlayout.order;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvero.lottorefueling.R;
import com.melvero.lottorefueling.drawerlayout.order.bean.OrderListInnerBean;
import com.valvitec.wzframe.util.DateUtil;
import com.valvitec.wzframe.image.ImageLoader;
import com.valvitec.wzframe.price.PriceUtil;

import java.util.List;

public class OrderListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * Shared with OrderListActivity, which changes this list and calls setItems again after each
	 * change.
	 */
	private List<OrderListInnerBean> items;
	private Context context;

	public OrderListAdapter(Context context) {
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	public void setItems(List<OrderListInnerBean> items) {
		this.items = items;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Rows have no stable ids, so the position serves as the id.
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		OrderViewHolder holder;
		// A new row inflates the layout and looks up its views once. A recycled row reuses the
		// holder stored in its tag.
		if (view == null) {
			view = inflater.inflate(R.layout.my_pocket_order_listview_item, parent, false);
			holder = new OrderViewHolder(this);

			holder.nameText = (TextView) view.findViewById(R.id.order_listview_item_name_text);
			holder.timeText = (TextView) view.findViewById(R.id.order_listview_item_time_text);
			holder.addressText = (TextView) view.findViewById(R.id.order_listview_item_address_text);
			holder.priceText = (TextView) view.findViewById(R.id.order_listview_item_price_value_text);
			holder.icon = (ImageView) view.findViewById(R.id.order_listview_item_icon_img);
			holder.statusText = (TextView) view.findViewById(R.id.order_listview_item_status_text);
			view.setTag(holder);
		} else {
			holder = (OrderViewHolder) view.getTag();
		}

		// Name, address and price, skipped below when empty, keep whatever the recycled row showed
		// before.
		OrderListInnerBean orderListInnerBean = items.get(position);
		if (orderListInnerBean != null) {
			if (!TextUtils.isEmpty(orderListInnerBean.getCompany().getIcon())) {
				// A non-empty icon name is loaded from a fixed download path, with the shop image
				// as placeholder.
				ImageLoader.getInstance().display(context, "http://client.develop.example/download/article_banner/" + orderListInnerBean.getCompany().getIcon(), holder.icon,
						R.mipmap.icon_order_cell_lottoshop);
			} else {
				// Cancels any load still pending on this recycled ImageView, so an earlier row's
				// image cannot land here later, and then shows the placeholder.
				ImageLoader.getInstance().getLoader(context).cancelRequest(holder.icon);
				holder.icon.setImageResource(R.mipmap.icon_order_cell_lottoshop);
			}

			if (!TextUtils.isEmpty(orderListInnerBean.getCompany().getName())) {
				holder.nameText.setText(orderListInnerBean.getCompany().getName());
			}

			if (!TextUtils.isEmpty(orderListInnerBean.getCompany().getAddress())) {
				holder.addressText.setText(orderListInnerBean.getCompany().getAddress());
			}

			if (!TextUtils.isEmpty(orderListInnerBean.getPrice())) {
				holder.priceText.setText("￥" + PriceUtil.centsToYuan(orderListInnerBean.getPrice()));
			}

			// Unlike the fields above, the time is always written, even when the update time is
			// empty.
			String time = DateUtil.formatTimestamp(orderListInnerBean.getUpdatetime(), 1);
			holder.timeText.setText(time);

			// Only states "0" and "170" set the status text; other states show none.
			holder.statusText.setText("");
			if (!TextUtils.isEmpty(orderListInnerBean.getState())) {
				if (orderListInnerBean.getState().equals("0")) {// 待支付
					holder.statusText.setText("待支付");
					// The colour is set only together with a label; an empty label keeps the
					// previous colour, which cannot be seen.
					holder.statusText.setTextColor(context.getResources().getColor(R.color.p_red));
				}
				if (orderListInnerBean.getState().equals("170")) {// 加油完成
					holder.statusText.setText("已完成");
					holder.statusText.setTextColor(context.getResources().getColor(R.color.p_green));
				}
			}
		}

		return view;
	}

}
