/*
 * Shows a three-page swipeable guide and closes it when the user reaches the last page. The
 * "pagetype" extra decides how it exits: "settingpagein" just finishes, while "guidepagein"
 * records first use in AppPreferences and opens MainActivity. The same extra steers the back key,
 * which otherwise ends the process.
 */
package com.melvero.lottorefueling.mainui.start;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.melvero.lottorefueling.R;
import com.melvero.lottorefueling.base.ui.NoCheckNetActivity;
import com.melvero.lottorefueling.base.view.CustomViewPager;
import com.melvero.lottorefueling.integration.AppPreferences;
import com.melvero.lottorefueling.mainui.MainActivity;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends NoCheckNetActivity {
	CustomViewPager viewPager;
	List<View> pages;
	String pageType = "";

	@Override
	protected View createView(LayoutInflater inflater, ViewGroup parent,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.activity_guide, parent, false);
	}

	@Override
	protected void initViews() {
		pageType = getIntent().getStringExtra("pagetype");
		viewPager = (CustomViewPager) findView(R.id.guide_viewPager);
		pages = new ArrayList<View>();
		initViewPager();
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void setListeners() {

	}

	private void initViewPager() {
		initPages();
		viewPager.setScrollable(true);
		viewPager.setAdapter(vPagerAdapter);
		// A limit of 5 exceeds the three pages, so every page stays attached once it is created.
		viewPager.setOffscreenPageLimit(5);
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int arg0) {

			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				// Reaching the last page ends the guide
				if (arg0 == viewPager.getAdapter().getCount() - 1) {
					if (pageType.equals("settingpagein")) {
						finish();
					}
					if (pageType.equals("guidepagein")) {
						AppPreferences.getInstance().setFirstUse();
						Intent intent = new Intent(GuideActivity.this,MainActivity.class);
						startActivity(intent);
						finish();
					}
				}
			}

			@Override
			public void onPageSelected(int arg0) {
			}
		});
	}

	private void initPages() {
		// Each drawable gets its own inflated guide_item view, kept in pages for the adapter to
		// reuse.
		int[] guide_bg = {R.drawable.guide_1,R.drawable.guide_2,R.drawable.guide_3};
		for (int i=0;i<guide_bg.length;i++){
			View page = LayoutInflater.from(this).inflate(R.layout.guide_item, null);
			ImageView background = (ImageView) page.findViewById(R.id.guide_bg);
			background.setImageResource(guide_bg[i]);
			pages.add(page);
		}

	};

	PagerAdapter vPagerAdapter = new PagerAdapter() {

		@Override
		public int getCount() {
			return pages.size();
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		// The page view itself is the key object, which is why isViewFromObject compares by
		// identity.
		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			container.addView(pages.get(position));
			return pages.get(position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Removing the view on destroy lets the same view be added again later, since a view
			// can have only one parent.
			container.removeView(pages.get(position));
		}

	};

	private void exitApp() {
		finish();
		int pid = android.os.Process.myPid();
		android.os.Process.killProcess(pid);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// A repeat count of 0 means only the first press of a held back key acts. The method
		// returns false, so the event is reported as unhandled.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			if (pageType.equals("settingpagein")) {
				finish();
			} else {
				exitApp();
			}
		}
		return false;
	}
}
