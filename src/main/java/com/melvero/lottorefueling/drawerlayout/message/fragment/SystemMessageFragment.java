/*
 * System-message tab: loads pages of the user's messages with the "system" tag and shows them
 * through a MessageTitleAdapter. setListeners starts a first-page load or shows the offline view,
 * and SystemRefreshHandler either repeats that or asks for the next page. Replies come back
 * through onFinish, which sends both load codes to handleMessageResult, or through onRequestErr.
 * Unlike the notice tab there is no delete path, and the list has no swipe menu or row listeners
 * attached. refreshLayout, requestRefresh and requestMessages are package-private for the refresh
 * handler.
 */
package com.melvero.lottorefueling.drawerlayout.message.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.melvero.lottorefueling.R;
import com.melvero.lottorefueling.base.util.ToastUtil;
import com.melvero.lottorefueling.base.ui.BaseTabFragment;
import com.melvero.lottorefueling.base.view.PtrClassicFrameLayout;
import com.melvero.lottorefueling.base.view.swipemenulistview.SwipeMenuListView;
import com.melvero.lottorefueling.drawerlayout.DrawerFacade;
import com.melvero.lottorefueling.drawerlayout.message.MessageTitleAdapter;
import com.melvero.lottorefueling.drawerlayout.message.bean.MessageListBean;
import com.melvero.lottorefueling.drawerlayout.message.protocol.MessageR;
import com.melvero.lottorefueling.drawerlayout.message.protocol.MessageRequest;
import com.melvero.lottorefueling.drawerlayout.message.protocol.MessageRequestBean;
import com.melvero.lottorefueling.integration.RequestQueueManager;
import com.valvitec.wzframe.util.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统消息
 */

public class SystemMessageFragment extends BaseTabFragment {
	private SwipeMenuListView listView;
	 /**
	  * Package-private so SystemRefreshHandler can end the refresh animation.
	  */
	 PtrClassicFrameLayout refreshLayout;
	 private MessageTitleAdapter adapter;
	 private List<MessageListBean> messages;
	 /**
	  * Sent as the request's type; it stays 0 here because nothing in this class assigns it.
	  */
	 private int messageType;
	 /**
	  * These codes differ from the notice tab's. SystemRefreshHandler loads the next page with
	  * requestRefresh.
	  */
	 final private int requestLoad = 333;
	 final int requestRefresh = 444;
	 /**
	  * Page to request next: setListeners resets it to 1, and handleMessageResult advances it
	  * while more pages remain.
	  */
	 private int pageIndex = 1;
	 private void handleMessageResult(Object httpResult) {
	        MessageR r = (MessageR) httpResult;
	        // A null or empty list on any page hides the list and shows the empty view, even if
	        // earlier pages were loaded.
	        if (r.getContent().getMessage() == null || r.getContent().getMessage().size() == 0) {
	            updateEmptyView(View.VISIBLE);
	            refreshLayout.setVisibility(View.GONE);
	        } else {
	            updateEmptyView(View.GONE);
	            refreshLayout.setVisibility(View.VISIBLE);
	            // Page 1 replaces the held rows so a refresh does not duplicate them; later pages
	            // append.
	            if (pageIndex == 1) {
	                messages.clear();
	            }
	            messages.addAll(r.getContent().getMessage());
	            adapter.setMessages(messages);
	            // Throws NumberFormatException if the count text is not an integer.
	            int count = Integer.parseInt(r.getContent().getCount());
	            // Example: pageIndex 2 and count 2 turn load-more off and keep pageIndex at 2;
	            // with count 5 it would move to 3.
	            if (updateLoadMore(pageIndex, count)) {
	            	pageIndex += 1;
	            }
	        }
	    }

	    /**
	     * count is used as the total page count; refreshing stays enabled either way.
	     */
	    private boolean updateLoadMore(int pageIndex, int count) {
	    	boolean result = true;
	        if (pageIndex < count) {
	            refreshLayout.setLoaderMore(true);
	            refreshLayout.setRefreshEnable(true);
	        } else {
	            refreshLayout.setLoaderMore(false);
	            refreshLayout.setRefreshEnable(true);
	            result = false;
	        }
	        return result;
	    }
	    /**
	     * The icon, title and retry button depend on connectivity when called: offline gives the
	     * network error with retry, otherwise the no-messages text.
	     */
	    private void updateEmptyView(int state) {
	        setContainerVisibility(state);
	        if (!NetworkUtil.isNetworkAvailable(getActivity())) {
	            iconView.setImageResource(R.drawable.popup_cry);
	            titleView.setText(getResources().getString(R.string.net_err));
	            actionButton.setVisibility(View.VISIBLE);
	        } else {
	        	 actionButton.setVisibility(View.GONE);
	            iconView.setImageResource(R.drawable.message_empty_icon);
	            titleView.setText(getResources().getString(R.string.no_messages));
	        }
	    }
	    /**
	     * The page sent is the current pageIndex, and action comes back unchanged in onFinish.
	     */
	    final void requestMessages(int action) {
	        MessageRequestBean bean = new MessageRequestBean();
	        bean.id = DrawerFacade.getInstance().getUserId();
	        bean.type = String.valueOf(messageType);
	        bean.page = String.valueOf(pageIndex);
	        if (bean.filter().success) {
	                new MessageRequest(RequestQueueManager.getInstance().getRequestQueue(), this, bean, "system", action).run();
	      }
	    }
	    private void stopRefresh() {
	        refreshLayout.refreshComplete();
	    }
	@Override
	protected View createView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.message_base_lay, container, false);
	}
	@Override
	protected void initViews() {
		listView = (SwipeMenuListView) findView(R.id.listView);
		refreshLayout=(PtrClassicFrameLayout) findView(R.id.refresh);
		// Fresh on each initViews, while an existing adapter is kept.
		messages = new ArrayList<MessageListBean>();
		if (adapter == null) {
			adapter = new MessageTitleAdapter(getActivity());
		}
		listView.setAdapter(adapter);
	}

	@Override
	protected void initData() {
		 actionButton.setOnClickListener(new SystemRetryClickListener(this));
	        refreshLayout.setPtrHandler(new SystemRefreshHandler(this));
	}

	@Override
	protected void setListeners() {
		// Offline, no request is sent and the error view replaces the list.
		if (!NetworkUtil.isNetworkAvailable(getActivity())) {
            updateEmptyView(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
        } else {
            updateEmptyView(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
            // Reset before the request because requestMessages reads pageIndex when building the
            // request.
            pageIndex = 1;
            requestMessages(requestLoad);
        }
	}
	  

    @Override
    public void onFinish(String url, int action, Object httpResult) {
        super.onFinish(url, action, httpResult);
        // stopRefresh() runs for every action before the result is dispatched.
        stopRefresh();
        // Load and refresh replies are handled the same way; pageIndex alone decides whether rows
        // are replaced or appended.
        switch (action) {
            case requestLoad:
                handleMessageResult(httpResult);
                break;
                    case requestRefresh:
                        handleMessageResult(httpResult);
                        break;
                    default:
                        break;
                }

    }

    /**
     * Toasts the error description; loaded rows stay, and only an empty list switches to the empty
     * view.
     */
    @Override
    public boolean onRequestErr(String url, int err, int status, String desc) {
        super.onRequestErr(url, err, status, desc);
        stopRefresh();
        ToastUtil.show(getActivity(), desc, Toast.LENGTH_SHORT);
        if (messages == null || messages.size() == 0) {
            updateEmptyView(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
        }
        return false;
    }

}
