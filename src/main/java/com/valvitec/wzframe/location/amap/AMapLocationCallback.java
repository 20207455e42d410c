/*
 * Turns each AMap location callback into a message on the locator's Handler. On error code 0 it
 * sends what 1 with a filled LocationInfo; otherwise it sends what 0 with no object. In both cases
 * it then stops the client, so each start produces one result.
 */
package com.valvitec.wzframe.location.amap;

import android.os.Message;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.valvitec.wzframe.location.LocationInfo;

class AMapLocationCallback implements AMapLocationListener{
	final AMapLocator locator;
	
	AMapLocationCallback(AMapLocator locator){
		this.locator = locator;
	}

	@Override
	public void onLocationChanged(AMapLocation location) {
		if(location.getErrorCode() == 0){
			String latitude = String.valueOf(location.getLatitude());
			String longitude = String.valueOf(location.getLongitude());
			String city = location.getCity();
			String address = location.getAddress();
			if (!TextUtils.isEmpty(city)) {
				// 地址从城市名开始截取，地址中不含城市名时保持原样
				int cityIndex = address.indexOf(city);
				if (cityIndex >= 0) {
					address = address.substring(cityIndex);
				}
			}
			LocationInfo locationInfo = new LocationInfo();
			locationInfo.setErrorCode(0);
			locationInfo.setLatitude(latitude);
			locationInfo.setLongitude(longitude);
			// The city is taken again from the fix, so it is stored even when the address was left
			// untouched.
			locationInfo.setCity(location.getCity());
			locationInfo.setAddress(address);
			locationInfo.setDistrict(location.getDistrict());
			Message msg = locator.handler.obtainMessage();
			msg.obj = locationInfo;
			msg.what = 1;
			locator.handler.sendMessage(msg);
			// Stopping after the first fix makes the 2-second repeating request effectively
			// one-shot.
			locator.client.stopLocation();
		}else{
			Message msg = locator.handler.obtainMessage();
			msg.what = 0;
			locator.handler.sendMessage(msg);
			locator.client.stopLocation();
		}
	}

	
}
