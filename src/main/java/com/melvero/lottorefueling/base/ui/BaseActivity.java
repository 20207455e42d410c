/*
 * Subclasses supply their screen by returning a view from the abstract setContentView(inflater,
 * container, state). onCreate hands that view to the one-argument override, which wraps it in
 * activity_base. The four hooks run only after the wrapper is in place, so initView can find both
 * its own views and the title bar fields set by initTitleView. As a RequestListener, the activity
 * shows one loading dialog that is made on the first request and reused afterwards.
 */
package com.melvero.lottorefueling.base.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.melvero.lottorefueling.R;
import com.melvero.lottorefueling.base.dialog.LoadingDialog;
import com.valvitec.wzframe.request.RequestListener;

/**
 * Base of the screens with a title bar: the subclass's layout sits under the title bar, with the
 * no-data view over it. onCreate sets the content, then runs initTitleView, initView,
 * setOnClickListener and processLogic. Every started request shows the loading dialog; finish,
 * error and cancel close it.
 */
public abstract class BaseActivity extends RootActivity implements RequestListener {
    /**
     * Set to this at the start of onCreate, so subclasses and their anonymous listeners can use it
     * as the Context.
     */
    public Context context;
    protected View m_TitleBackLayout;
    protected ImageView m_TitleBackBtn;
    protected TextView m_TitleTxt;
    protected View m_TitleOptionLayout;
    protected TextView m_TitleOptionBtn;
    protected View m_NoDataView;
    protected ImageView m_NoDataPic;
    protected TextView m_NoDataTxt;
    protected Button m_NonetRequestBtn;
    /**
     * Made on the first onStartRequest and reused for every later request of this screen.
     */
    private Dialog requestDialog;

    protected abstract View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected abstract void initView();

    protected abstract void setOnClickListener();

    protected abstract void processLogic();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        // The container passed to the subclass is null, so its layout inflates without a parent
        // and is then wrapped by the override below.
        setContentView(setContentView(getLayoutInflater(), null, savedInstanceState));
        initTitleView();
        initView();
        setOnClickListener();
        // processLogic runs last, after the listeners are set, so any request it starts finds the
        // controls ready.
        processLogic();
    }

    /**
     * Puts the given view under the title bar.
     */
    @Override
    public void setContentView(View view) {
        // Inflated fresh on every call, so calling this again replaces the whole screen, title bar
        // included.
        View base = getLayoutInflater().inflate(R.layout.activity_base, null);
        ((FrameLayout) base.findViewById(R.id.base_content)).addView(view, 0,
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        super.setContentView(base);
    }

    /**
     * Finds the title bar and no-data views; the back button finishes the screen.
     */
    protected void initTitleView() {
        m_TitleBackLayout = findViewById(R.id.title_back_layout);
        m_TitleBackBtn = getViewById(R.id.title_back_btn);
        m_TitleTxt = getViewById(R.id.title_txt);
        m_TitleOptionLayout = findViewById(R.id.title_option_layout);
        m_TitleOptionBtn = getViewById(R.id.title_option_btn);
        m_NoDataView = findViewById(R.id.no_data_layout);
        m_NoDataPic = getViewById(R.id.no_data_pic);
        m_NoDataTxt = getViewById(R.id.no_data_txt);
        m_NonetRequestBtn = getViewById(R.id.nonet_request_btn);
        // The listener goes on the whole back layout and not just the icon, so the larger area
        // responds to taps.
        m_TitleBackLayout.setOnClickListener(new FinishClickListener(this));
        m_NoDataPic.setOnClickListener(new SettingsClickListener(this));
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T getViewById(int id) {
        // Because of erasure the cast really happens at the call site, so a caller type that
        // doesn't match the view throws ClassCastException at the assignment.
        return (T) findViewById(id);
    }

    protected void setNoDataViewVisible(int visibility) {
        m_NoDataView.setVisibility(visibility);
    }

    public void closeRequestDialog() {
        // Checks both conditions, so it can be called when no dialog was ever made or when it is
        // already closed.
        if (requestDialog != null && requestDialog.isShowing()) {
            requestDialog.dismiss();
        }
    }

    @Override
    public void onStartRequest(String operate, int taskId) {
        if (requestDialog == null) {
            // The dialog's cancel listener is this activity, so pressing back on it ends in
            // onCancelRequest.
            requestDialog = new LoadingDialog(this, "正在加载...", this, R.drawable.iv_loading).build();
        }
        // Requests share one dialog: a start while it shows changes nothing, and any finish, error
        // or cancel closes it.
        if (!requestDialog.isShowing()) {
            requestDialog.show();
        }
    }

    @Override
    public void onFinish(String operate, int taskId, Object object) {
        closeRequestDialog();
    }

    @Override
    public boolean onRequestErr(String operate, int taskId, int errAction, String message) {
        closeRequestDialog();
        // A subclass that overrides this should still close the dialog, for example by calling
        // super.
        return false;
    }

    @Override
    public void onCancelRequest() {
        closeRequestDialog();
    }

    @Override
    protected void onDestroy() {
        // Closed before super.onDestroy, so a showing dialog is not left attached to a destroyed
        // window.
        closeRequestDialog();
        super.onDestroy();
    }
}
