/*
 * Builds the list dialog once, when the object is created. A tap maps the tapped row back to its
 * app by index and opens navigation there.
 */
package com.melvero.lottorefueling.map.navi.app;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.melvero.lottorefueling.map.navi.point.RoutePoint;

import java.util.List;

/**
 * Lists the installed map apps; the chosen one navigates from start to end.
 */
public class NavigatorChooserDialog implements DialogInterface.OnClickListener {
	private final Context context;
	private final RoutePoint start;
	private final RoutePoint end;
	private final List<MapMarkerItem> apps;
	private final AlertDialog dialog;

	public NavigatorChooserDialog(Context context, RoutePoint start, RoutePoint end, List<MapMarkerItem> apps) {
		this.context = context;
		this.start = start;
		this.end = end;
		this.apps = apps;
		// names[i] matches apps.get(i), so the which index in onClick picks the same app the user
		// saw.
		String[] names = new String[apps.size()];
		for (int i = 0; i < names.length; i++) {
			names[i] = apps.get(i).getName();
		}
		dialog = new AlertDialog.Builder(context).setTitle("选择地图导航").setItems(names, this).create();
	}

	public void show() {
		dialog.show();
	}

	@Override
	public void onClick(DialogInterface d, int which) {
		if (MapMarkerLoader.BAIDU_MAP.equals(apps.get(which).getPackageName())) {
			MapMarkerLoader.openBaiduNavigation(context, start, end);
		} else {
			MapMarkerLoader.openAmapNavigation(context, end);
		}
	}
}
