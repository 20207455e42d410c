/*
 * Lazily created shared entry point that starts and stops AMap location lookups. Each start call
 * builds a new AMapLocator bound to the caller's Handler and stores it, so stopLocation destroys
 * only the latest one.
 */
package com.valvitec.wzframe.location;

import android.content.Context;
import android.os.Handler;

import com.valvitec.wzframe.location.amap.AMapLocator;

public class LocationManager {

	private static LocationManager instance = null;
	
	private int type = 1;
	
	private AMapLocator locator = null;
	
	public static LocationManager getInstance(){
		if(instance == null){
			// Created on the first call, with no locking.
			instance = new LocationManager();
		}
		
		return instance;
	}
	
	public void startLocation(Context context, Handler handler){
		locator = new AMapLocator(context, handler);
		
		locator.start();
	}
	
	public void startLocationWithAddress(Context context, Handler handler,
			double latitude, double longitude){
		locator = new AMapLocator(context, handler);
		
		locator.startWithAddress(latitude, longitude);
	}
	
	public boolean isAvailable(Context context){
		return true;
	}
	
	/**
	 * Requires an earlier start call, since locator is null until then.
	 */
	public void stopLocation(){		
		locator.destroy();
	}
}
