/*
 * Adapter that shows at most the first three strings of a list. Each entry longer than four
 * characters is cut to its first four followed by "...". Taps are reported by row position to an
 * IndexSelectedListener through an OilGunClickListener attached at bind time. OrderPayActivity
 * uses it for the invoice-title popup.
 */
package com.melvero.lottorefueling.orderpay;

import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melvero.lottorefueling.R;

import java.util.ArrayList;
import java.util.List;

public class OilGunAdapter extends BaseAdapter {
    /**
     * The empty initial list is replaced by the constructor argument, which may be null. getCount
     * treats null as zero rows.
     */
    private List<String> gunNos = new ArrayList<>();
    private AppCompatActivity activity = null;

    IndexSelectedListener listener;

    public OilGunAdapter(AppCompatActivity activity, List<String> gunNos, IndexSelectedListener listener) {
        this.activity = activity;
        this.listener = listener;
        this.gunNos = gunNos;
    }

    @Override
    public int getCount() {
        int count = 0;
        if (gunNos == null) {
            count = 0;
        } else {
            // The result is min(size, 3). For example, a size of 5 gives 3, 2 gives 2, 1 gives 1
            // and 0 gives 0.
            if (gunNos.size() >= 3) {
                count = 3;
            } else if (gunNos.size() == 2) {
                count = 2;
            } else {
                count = gunNos.size();
            }
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        return gunNos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (convertView == null) {
            holder = new ViewHolder();
            // Inflating with a null parent means the layout's root layout_ parameters are not
            // applied.
            convertView = LayoutInflater.from(activity).inflate(R.layout.layout_gun_no_item, null);
            holder.valueView = (TextView) convertView.findViewById(R.id.gun_no_item_text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        String valueStr = gunNos.get(position);
        // For example, "ABCDEFG" is shown as "ABCD...", while "AB12" is shown unchanged.
        if (valueStr.length() > 4) {
            String s = valueStr.substring(0, 4);
            holder.valueView.setText(s + "...");
        } else {
            holder.valueView.setText(valueStr);
        }

        // A new listener is attached on every bind, so a recycled row reports the position it
        // shows now rather than its old one.
        convertView.setOnClickListener(new OilGunClickListener(this, position));

        return convertView;
    }

}
