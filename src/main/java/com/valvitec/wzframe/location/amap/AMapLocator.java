/*
 * Wraps an AMapLocationClient with one option object and one listener. Both start methods set
 * high-accuracy mode and a 2-second interval, attach the listener and start the client;
 * startWithAddress also asks for an address. destroy releases the client.
 */
package com.valvitec.wzframe.location.amap;

import android.content.Context;
import android.os.Handler;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationClientOption.AMapLocationMode;
import com.amap.api.location.AMapLocationListener;
import com.valvitec.wzframe.location.LocationProvider;

public class AMapLocator extends LocationProvider{
	/**
	 * Package-private so AMapLocationCallback can stop it after a result.
	 */
	AMapLocationClient client = null;
	
	private AMapLocationClientOption option = null;
	
	/**
	 * Bound to this locator, so callbacks post to this locator's handler.
	 */
	AMapLocationListener listener = new AMapLocationCallback(this);
	
	public AMapLocator(Context context, Handler handler){
		this.context = context;
		this.handler = handler;
		client = new AMapLocationClient(context);
		option = new AMapLocationClientOption();
	}
	
	public void start(){
		option.setLocationMode(AMapLocationMode.Hight_Accuracy);
		option.setInterval(2000);
		client.setLocationOption(option);
		client.setLocationListener(listener);
		client.startLocation();
	}

	
	public void startWithAddress(double latitude, double longitude){
			// Needed for the address, city and district that the callback copies into
			// LocationInfo.
			option.setNeedAddress(true);
			
			client.setLocationListener(listener);

			option.setLocationMode(AMapLocationMode.Hight_Accuracy);
			
			option.setInterval(2000);
			
			client.setLocationOption(option);
			
			client.startLocation();
		
	}
	
	/**
	 * The null check makes repeated calls harmless; after it, the start methods cannot be used
	 * because client and option are null.
	 */
	public void destroy(){
		if(client != null){
			client.onDestroy();
			client = null;
			option = null;
		}
	}
}
