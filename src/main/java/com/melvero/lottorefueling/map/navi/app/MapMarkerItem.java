/*
 * Immutable pair of an app's package name, which targets the intent, and the label shown for it in
 * the chooser.
 */
package com.melvero.lottorefueling.map.navi.app;

/**
 * A map app installed on the device that can navigate.
 */
public class MapMarkerItem {
	private final String packageName;
	private final String name;

	public MapMarkerItem(String packageName, String name) {
		this.packageName = packageName;
		this.name = name;
	}

	public String getPackageName() {
		return packageName;
	}

	public String getName() {
		return name;
	}
}
