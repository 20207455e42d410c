/*
 * Binds the coupon list to ListView rows. CouponActivity passes its list in through setMarkets,
 * which refreshes the view. getView then inflates a row or recycles one, caches its text views in
 * a ViewHolder stored as the view tag, and fills in the validity period, face value and minimum
 * spend from each MarketsBean.
 */
package com.melvero.lottorefueling.drawerlayout.coupon;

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

/**
 * ListView适配器
 */
public class CouponAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * Null until setMarkets is first called; in that state getCount reports 0, so no rows are
     * requested.
     */
    private List<MarketsBean> markets;

    public CouponAdapter(Context context) {
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setMarkets(List<MarketsBean> markets) {
        this.markets = markets;
        // Needed after each change, including when the same list object is passed again after it
        // was modified.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return markets == null ? 0 : markets.size();
    }

    @Override
    public Object getItem(int position) {
        // Assumes setMarkets has run and position is in range; otherwise this throws.
        return markets.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id; no stable ids are kept.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        /*先从convertView中获取viewHolder*/
        if (convertView == null) {
            // Inflated without a parent, so the layout params on the row's root are not resolved
            // against the ListView.
            convertView = inflater.inflate(R.layout.list_item_coupon, null);
            viewHolder = new ViewHolder(this);

            viewHolder.timeText = (TextView) convertView.findViewById(R.id.startDate              );
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.accountInfo            );
            viewHolder.fullText = (TextView) convertView.findViewById(R.id.usable                 );
            viewHolder.priceText = (TextView) convertView.findViewById(R.id.discountCost          );
            // Storing the holder as the tag lets recycled rows skip the findViewById lookups.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        /*填充值*/
        MarketsBean couponBillItem = markets.get(position);

        if (couponBillItem != null) {
            // Cleared first, so a recycled row shows nothing of the previous coupon where this one
            // has no value.
            viewHolder.timeText.setText("");
            viewHolder.priceText.setText("");
            viewHolder.fullText.setText("");
            if (!TextUtils.isEmpty(couponBillItem.getStarttime())) {
                // Only starttime is checked before both ends are formatted; they are joined with
                // 至, with the start shown first.
                viewHolder.timeText.setText(DateUtil.formatTimestamp(couponBillItem.getStarttime(), 1) + "至" + DateUtil.formatTimestamp(couponBillItem.getEndtime(), 1));
            }

            if (!TextUtils.isEmpty(couponBillItem.getPrice())) {
                // The empty-string prefix turns the converted value into text for setText.
                viewHolder.priceText.setText("" + PriceUtil.centsToYuanInt(couponBillItem.getPrice()));
            }

            if (!TextUtils.isEmpty(couponBillItem.getFulsum())) {
                // The converted threshold is placed inside the 满…元可用 pattern, so it reads as part
                // of a sentence.
                viewHolder.fullText.setText("满" + PriceUtil.centsToYuanInt(couponBillItem.getFulsum()) + "元可用");
            }


        }

        return convertView;
    }
}
