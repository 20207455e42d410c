/*
 * Template base for tab fragments: onCreateView calls the subclass's createView, stores the result
 * in rootView, then runs findViews, initViews, initData and setListeners in that order. It also
 * acts as a RequestListener: a request start shows a shared loading dialog, and finish, cancel or
 * error hide it. The dialog is created lazily and released in onDestroy.
 */
package com.melvero.lottorefueling.base.ui;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvero.lottorefueling.R;
import com.melvero.lottorefueling.base.dialog.LoadingDialog;
import com.valvitec.wzframe.request.RequestListener;

public abstract class BaseTabFragment extends Fragment implements RequestListener {
    protected Dialog loadingDialog;
    protected ImageView iconView;
    protected TextView titleView;
    protected TextView messageView;
    protected Button actionButton;
    protected View rootView = null;
    protected RelativeLayout containerLayout;
    protected LayoutInflater layoutInflater;

    @Override
    public void onStartRequest(String requestUrl, int requestCode) {
        showLoading();
    }

    /**
     * Looks up shared placeholder views in rootView; a layout without these ids leaves the fields
     * null, and setContainerVisibility needs containerLayout to be present.
     */
    protected void findViews() {
        containerLayout = (RelativeLayout) rootView.findViewById(R.id.fl_inner);
        actionButton = (Button) rootView.findViewById(R.id.bt_reload);
        iconView = (ImageView) rootView.findViewById(R.id.iv_img);
        titleView = (TextView) rootView.findViewById(R.id.tv_title);
        messageView = (TextView) rootView.findViewById(R.id.tv_msg);
    }

    protected abstract View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    /**
     * Unchecked cast: if the caller's target type does not match the view, a ClassCastException is
     * thrown at the assignment.
     */
    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(int resId) {
        return (T) rootView.findViewById(resId);
    }

    @Override
    public void onFinish(String requestUrl, int requestCode, Object responseObj) {
        hideLoading();
    }

    @Override
    public void onCancelRequest() {
        hideLoading();
    }

    @Override
    public boolean onRequestErr(String requestUrl, int requestCode, int errorCode, String message) {
        hideLoading();
        return false;
    }

    public void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    protected abstract void initViews();

    protected abstract void initData();

    protected void setContainerVisibility(int visibility) {
        containerLayout.setVisibility(visibility);
    }

    protected abstract void setListeners();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle saveInstanceState) {
        if (saveInstanceState != null) {
            super.onCreateView(LayoutInflater.from(getActivity()), container, saveInstanceState);
        }
        // rootView must be set before findViews, since every lookup goes through it;
        // layoutInflater is assigned only after createView, so createView must use its parameter.
        this.rootView = createView(LayoutInflater.from(getActivity()), container, saveInstanceState);
        this.layoutInflater = LayoutInflater.from(getActivity());
        findViews();
        initViews();
        initData();
        setListeners();
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses and drops the dialog so it does not outlive the fragment.
        releaseLoading();
    }

    protected void releaseLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    protected void showLoading() {
        try {
            if (loadingDialog == null) {
                // Built once and reused, with the fragment itself passed to LoadingDialog; any
                // exception while creating or showing it is swallowed, so showing the spinner
                // never breaks the request flow.
                loadingDialog = new LoadingDialog(getActivity(), "正在加载...", this, R.drawable.iv_loading)
                        .build();
            }
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }
        } catch (Exception e) {
        }
    }
}
