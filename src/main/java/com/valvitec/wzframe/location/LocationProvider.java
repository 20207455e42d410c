/*
 * Base for location sources, holding the context and the Handler that receives result messages.
 */
package com.valvitec.wzframe.location;

import android.content.Context;
import android.os.Handler;

/**
 * 定位
 *
 */
public abstract class LocationProvider {
	public Handler handler;
	protected Context context;
}
