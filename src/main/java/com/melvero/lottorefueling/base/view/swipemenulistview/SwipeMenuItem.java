/*
 * Holds the look of one menu button. Every field starts as null or 0 until it is set.
 */
package com.melvero.lottorefueling.base.view.swipemenulistview;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * One button of a swipe menu: background, width in pixels, and an icon and/or title.
 */
public class SwipeMenuItem {
	/**
	 * Used only to resolve the resource id in setIcon.
	 */
	private Context context;
	private String title;
	private Drawable icon;
	private Drawable background;
	private int titleColor;
	private int titleSize;
	private int width;

	public SwipeMenuItem(Context context) {
		this.context = context;
	}

	public String getTitle() {
		return title;
	}

	public int getTitleColor() {
		return titleColor;
	}

	public int getTitleSize() {
		return titleSize;
	}

	public Drawable getIcon() {
		return icon;
	}

	/**
	 * Loads the drawable at once through the item's context, so the id must exist in that
	 * context's resources.
	 */
	public void setIcon(int resId) {
		this.icon = context.getResources().getDrawable(resId);
	}

	public Drawable getBackground() {
		return background;
	}

	public void setBackground(Drawable background) {
		this.background = background;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}
}
