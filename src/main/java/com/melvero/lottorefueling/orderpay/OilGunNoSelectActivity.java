/*
 * Lets the user pick a fuel gun number from the "gun_no" extra, shown as one inflated button per
 * entry in a flow layout; each button carries its list index as tag and a GunNoClickListener
 * holding the whole list.
 */
package com.melvero.lottorefueling.orderpay;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;

import com.melvero.lottorefueling.R;
import com.melvero.lottorefueling.base.view.FlowLayout;

import java.util.List;

/**
 * 用户选择油枪编号
 */
public class OilGunNoSelectActivity extends Activity {

    private List<String> gunNos;
    private FlowLayout gunNoLayout;

    /**
     * 加载油枪编号
     */
    private void loadGunNos() {
        // Unchecked cast of the serializable extra; a missing or empty list leaves the layout
        // without buttons.
        gunNos = (List<String>) getIntent().getSerializableExtra("gun_no");

        gunNoLayout = (FlowLayout) findViewById(R.id.OG_NO_SELECT_gun_no_fl);
        if (gunNos != null && gunNos.size() != 0) {
            showGunNos(gunNos);
        }
    }

    private void showGunNos(List<String> gunNos) {
        gunNoLayout.removeAllViews();
        if (gunNos != null && gunNos.size() >= 0) {
            for (int i = 0; i < gunNos.size(); i++) {
                String gunNo = gunNos.get(i);
                Button button = (Button) getLayoutInflater().inflate(R.layout.item_gun_no,
                        gunNoLayout, false);
                button.setText(gunNo);
                // The tag is the index as a string, so the third button gets "2".
                button.setTag("" + i);
                button.setOnClickListener(new GunNoClickListener(this, gunNos));
                gunNoLayout.addView(button);

            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Outside touches do not finish the activity; the layout is set first because loadGunNos
        // looks up the flow layout.
        this.setFinishOnTouchOutside(false);
        setContentView(R.layout.activity_og_no_select_layout);
        loadGunNos();
    }

}
