/*
 * Binds a list of MarketsBean coupons to rows of the item_coupon_list layout, showing each
 * coupon's validity period, amount and minimum-spend condition. setMarkets swaps in a new list and
 * has the attached list view redraw. getCount treats a null list as empty. getView inflates a row
 * only when no recycled view is given, and keeps that row's TextViews in a CouponViewHolder stored
 * as the view's tag so later binds skip findViewById.
 */
package com.melvero.lottorefueling.orderpay;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvero.lottorefueling.R;
import com.melvero.lottorefueling.drawerlayout.coupon.bean.MarketsBean;
import com.valvitec.wzframe.util.DateUtil;
import com.valvitec.wzframe.price.PriceUtil;

import java.util.List;

public class CouponAdapter extends BaseAdapter {
    /**
     * The list passed to setMarkets is held as-is. It stays null until the first call, and
     * getCount reports 0 during that time.
     */
    private List<MarketsBean> markets;
    private Context context;
    private LayoutInflater inflater;

    public CouponAdapter(Context context) {
        super();
        this.context = context;
        // The inflater is fetched once from the context's system service and reused for every new
        // row.
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setMarkets(List<MarketsBean> markets) {
        this.markets = markets;
        // notifyDataSetChanged makes the attached AdapterView ask again for getCount and getView,
        // so the new list is shown.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return markets == null ? 0 : this.markets.size();
    }

    @Override
    public Object getItem(int position) {
        // There is no null check here. It relies on callers passing positions below getCount,
        // which is 0 while markets is null.
        return this.markets.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just the position, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CouponViewHolder holder;

        if (convertView == null) {
            // Passing parent with attachToRoot false gives the row the parent's layout params
            // without adding it to the parent, which the AdapterView does itself.
            convertView = inflater.inflate(R.layout.item_coupon_list, parent, false);
            holder = new CouponViewHolder(this);
            holder.timeText = (TextView) convertView.findViewById(R.id.item_coupon_time);
            holder.titleText = (TextView) convertView.findViewById(R.id.item_coupon_title);
            holder.conditionText = (TextView) convertView.findViewById(R.id.item_coupon_condition);
            holder.priceText = (TextView) convertView.findViewById(R.id.item_coupon_price_text);
            convertView.setTag(holder);
        } else {
            holder = (CouponViewHolder) convertView.getTag();
        }
        // A null entry leaves the row's TextViews untouched.
        MarketsBean market = this.markets.get(position);
        if (market != null) {
            if (!TextUtils.isEmpty(market.getStarttime())) {
                // The period reads "<start>至<end>", with both timestamps formatted by
                // DateUtil.formatTimestamp with style 1. The emptiness test looks only at the
                // start time.
                holder.timeText.setText(DateUtil.formatTimestamp(market.getStarttime(), 1) + "至" + DateUtil.formatTimestamp(market.getEndtime(), 1));
            } else {
                holder.timeText.setText("");
            }

            // Each field is set explicitly to "" when its value is empty, so a recycled row does
            // not keep the text of the coupon it showed before.
            if (!TextUtils.isEmpty(market.getPrice()))
                holder.priceText.setText("" + PriceUtil.centsToYuanInt(market.getPrice()));
            else
                holder.priceText.setText("");
            // The condition text wraps the converted fulsum as "满<n>元可用".
            if (!TextUtils.isEmpty(market.getFulsum()))
                holder.conditionText.setText("满" + PriceUtil.centsToYuanInt(market.getFulsum()) + "元可用");
            else
                holder.conditionText.setText("");

        }

        return convertView;
    }
}
