/*
 * Turns location messages posted to the main activity into stored state and screen refreshes. A
 * message with what 1 carries a LocationInfo in obj. When that fix has a latitude, it is copied
 * into the shared MainUiManager location and into the activity's latitude, longitude, cityName and
 * address fields, and the city is sent as a push tag before the screen refreshes. A message with
 * what 0, or a what 1 message without usable data, falls back on any location stored earlier. The
 * failure toast appears only when no location exists at all.
 */
package com.melvero.lottorefueling.mainui;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.melvero.lottorefueling.R;
import com.melvero.lottorefueling.base.util.ToastUtil;
import com.melvero.lottorefueling.map.bean.WzLoc;
import com.valvitec.wzframe.location.LocationInfo;

import java.util.HashSet;
import java.util.Set;

class LocationHandler extends Handler {
    final MainActivity activity;

    LocationHandler(MainActivity act){
        this.activity = act;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch(msg.what) {

            case 0:

                // Message 0 carries no location of its own. The page refreshes when MainUiManager
                // already holds one and otherwise shows loc_failed.
                if (MainUiManager.getInstance().getLocationInfo().getLocation() != null) {
                    activity.refreshOnUiThread();
                } else {
                    ToastUtil.show(activity, activity.getResources().getString(R.string.loc_failed), Toast.LENGTH_SHORT);
                }

                break;

            case 1:
                LocationInfo locationInfo = (LocationInfo) msg.obj;
                // A null LocationInfo or an empty latitude string counts as no fix, so the else
                // branch below treats it like a failed lookup.
                if (locationInfo != null && !TextUtils.isEmpty(locationInfo.getLatitude())) {
                    try {
                        WzLoc wzLocInfo = new WzLoc(locationInfo.getErrorCode(),
                                locationInfo.getLatitude(),
                                locationInfo.getLongitude(),
                                locationInfo.getCity(),
                                locationInfo.getDistrict(),
                                locationInfo.getAddress());
                        if (null != wzLocInfo) {
                            MainUiManager.getInstance().getLocationInfo().setLocation(wzLocInfo.getnLocType(),
                                    wzLocInfo.getLat(), wzLocInfo.getLon(),
                                    wzLocInfo.getCity_name(), wzLocInfo.getDistrict(),
                                    wzLocInfo.getAddr());

                            //保存经纬度和地址到内存
                            activity.latitude = wzLocInfo.getLat();
                            // These string fields are what NavigateClickListener parses for its
                            // start point. Address becomes that point's name.
                            activity.longitude = wzLocInfo.getLon();
                            activity.cityName = wzLocInfo.getCity_name();
                            activity.address = wzLocInfo.getAddr();

                            // Each new fix sends a set with one element, the current city name,
                            // and PushTagCallback receives the outcome.
                            final Set<String> tags = new HashSet<String>();
                            tags.add(activity.cityName);
                            JPushInterface.setTags(activity.getApplicationContext(), tags, new PushTagCallback(this));

                            activity.refreshOnUiThread();
                        }

                    } catch (Exception e) {
                        // Any exception while copying the fix is printed and the screen is not
                        // refreshed for this message.
                        e.printStackTrace();
                    }
                } else {
                    if (MainUiManager.getInstance().getLocationInfo().getLocation() != null) {
                        activity.refreshOnUiThread();
                    } else {
                        ToastUtil.show(activity, activity.getResources().getString(R.string.loc_failed), Toast.LENGTH_SHORT);
                    }
                }
                break;

            default:
                break;
        }
    }
}
