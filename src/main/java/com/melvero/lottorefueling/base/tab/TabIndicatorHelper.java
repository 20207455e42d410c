/*
 * Keeps no state of its own: the single lazily made instance only groups two helpers, and
 * getInstance ignores its context. updateTabs recolours the whole list on each call, so it works
 * whatever tab was selected before. moveCursor animates the cursor's translationX over 200 ms.
 */
package com.melvero.lottorefueling.base.tab;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.widget.Button;
import android.widget.ImageView;

import com.melvero.lottorefueling.R;

import java.util.List;

/**
 * Marks the selected tab of a tab bar: its text colour, and the cursor under it.
 */
public class TabIndicatorHelper {
	private static final int CURSOR_DURATION = 200;
	private static TabIndicatorHelper instance = null;

	public static TabIndicatorHelper getInstance(Context context) {
		if (instance == null) {
			instance = new TabIndicatorHelper();
		}
		return instance;
	}

	/** The selected tab takes the highlight colour, every other tab the normal one. */
	public void updateTabs(Context context, Button selectedTab, List<Button> tabs) {
		int selectedColor = context.getResources().getColor(R.color.listsmsg_tab_selected);
		int normalColor = context.getResources().getColor(R.color.listsmsg_tab_normal);
		for (Button tab : tabs) {
			// Compared by identity; a selectedTab that isn't in the list leaves every tab in the
			// normal colour.
			tab.setTextColor(tab == selectedTab ? selectedColor : normalColor);
		}
	}

	/** Slides the cursor from fromX to toX (pixels from its place in the layout). */
	public void moveCursor(int fromX, int toX, ImageView cursor) {
		// translationX is an offset from the layout position, so fromX 0 and toX 180 slide the
		// cursor 180 px right of where the layout places it.
		ObjectAnimator.ofFloat(cursor, "translationX", fromX, toX).setDuration(CURSOR_DURATION).start();
	}
}
