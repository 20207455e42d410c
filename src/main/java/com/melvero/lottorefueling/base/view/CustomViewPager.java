/*
 * ViewPager whose swiping can be switched off: while scrollable is false, both touch methods
 * return false, so drags pass through and pages change only from code such as setCurrentItem.
 */
package com.melvero.lottorefueling.base.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 不可滑动的viewPager
 */
public class CustomViewPager extends ViewPager {

    /**
     * Starts false, so a new pager ignores swipes until setScrollable(true) is called.
     */
    private boolean scrollable = false;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!scrollable)
            return false;
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!scrollable)
            return false;
        return super.onTouchEvent(ev);
    }
    
    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }
}
