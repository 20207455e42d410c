/*
 * Template activity that builds its content from the subclass's createView, passing a null
 * container, then calls initViews, initData and setListeners in that order inside onCreate, so
 * views exist before data and listeners are set up. findView casts the result of findViewById,
 * unchecked, to whatever type the caller assigns it to.
 */
package com.melvero.lottorefueling.base.ui;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class NoCheckNetActivity extends FragmentActivity {

    protected abstract View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(int resId) {
        return (T) findViewById(resId);
    }

    protected abstract void initViews();

    protected abstract void initData();

    protected abstract void setListeners();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(createView(getLayoutInflater(), null, savedInstanceState));
        initViews();
        initData();
        setListeners();
    }
}
