/*
 * Is the adapter the ListView actually sees. getView wraps the wrapped adapter's row in a
 * SwipeMenuLayout with a menu filled by onCreateMenu. Every other call is forwarded unchanged, so
 * counts, ids, view types and observers stay those of the wrapped adapter.
 */
package com.melvero.lottorefueling.base.view.swipemenulistview;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

/**
 * Wraps a list's adapter so each row is a SwipeMenuLayout: the adapter's own row with its swipe
 * menu behind it. Everything else is passed to the wrapped adapter.
 */
public class SwipeMenuAdapter implements WrapperListAdapter, OnSwipeItemClickListener {
	private ListAdapter adapter;
	private Context context;

	public SwipeMenuAdapter(Context context, ListAdapter adapter) {
		this.context = context;
		this.adapter = adapter;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SwipeMenuLayout layout;
		if (convertView == null) {
			// A menu is built only when a row is first made. Recycled rows keep their menu, so
			// onCreateMenu cannot vary it by position.
			View contentView = adapter.getView(position, null, parent);
			SwipeMenu menu = new SwipeMenu(context);
			onCreateMenu(menu);
			// The parent must be a SwipeMenuListView or this cast fails.
			SwipeMenuView menuView = new SwipeMenuView(menu, (SwipeMenuListView) parent);
			menuView.setOnSwipeItemClickListener(this);
			layout = new SwipeMenuLayout(contentView, menuView);
		} else {
			// A recycled row starts closed and gets the wrapped adapter's content for this position.
			layout = (SwipeMenuLayout) convertView;
			layout.closeMenu();
			// The return value is dropped, so the wrapped adapter must refill the convertView it
			// is given rather than return a new view.
			adapter.getView(position, layout.getContentView(), parent);
		}
		// Set on both paths, so the layout and its menu report the row now shown, not the one it
		// was recycled from.
		layout.setPosition(position);
		return layout;
	}

	/**
	 * Hook where subclasses add items. It is empty here, so rows get empty menus.
	 */
	public void onCreateMenu(SwipeMenu menu) {
	}

	/**
	 * Menu button clicks from every row's SwipeMenuView arrive here; nothing happens unless a
	 * subclass overrides it.
	 */
	@Override
	public void onItemClick(SwipeMenuView view, SwipeMenu menu, int index) {
	}

	@Override
	public ListAdapter getWrappedAdapter() {
		return adapter;
	}

	@Override
	public boolean areAllItemsEnabled() {
		return adapter.areAllItemsEnabled();
	}

	@Override
	public boolean isEnabled(int position) {
		return adapter.isEnabled(position);
	}

	@Override
	public void registerDataSetObserver(DataSetObserver observer) {
		adapter.registerDataSetObserver(observer);
	}

	@Override
	public void unregisterDataSetObserver(DataSetObserver observer) {
		adapter.unregisterDataSetObserver(observer);
	}

	@Override
	public int getCount() {
		return adapter.getCount();
	}

	@Override
	public Object getItem(int position) {
		return adapter.getItem(position);
	}

	@Override
	public long getItemId(int position) {
		return adapter.getItemId(position);
	}

	@Override
	public boolean hasStableIds() {
		return adapter.hasStableIds();
	}

	@Override
	public int getItemViewType(int position) {
		return adapter.getItemViewType(position);
	}

	@Override
	public int getViewTypeCount() {
		return adapter.getViewTypeCount();
	}

	@Override
	public boolean isEmpty() {
		return adapter.isEmpty();
	}
}
