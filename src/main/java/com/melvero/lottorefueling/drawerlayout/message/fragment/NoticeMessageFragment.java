/*
 * Notice tab: loads pages of the user's messages through MessageRequest, shows them in a swipeable
 * list, and deletes single entries through DeleteMessageRequest. setListeners starts a first-page
 * load or shows the offline view, and the pull-to-refresh handler either repeats that or asks for
 * the next page. Every reply comes back through onFinish or onRequestErr with an action code that
 * picks what to do. refreshLayout, messages, selectedPosition and the request methods are
 * package-private so the helper listener classes can read and change them directly. initViews must
 * have run before any reply arrives, since it creates messages and the adapter.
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
import com.melvero.lottorefueling.drawerlayout.message.MessageAdapter;
import com.melvero.lottorefueling.drawerlayout.message.MessageManager;
import com.melvero.lottorefueling.drawerlayout.message.bean.MessageListBean;
import com.melvero.lottorefueling.drawerlayout.message.protocol.DeleteMessageRequest;
import com.melvero.lottorefueling.drawerlayout.message.protocol.DeleteMessageRequestBean;
import com.melvero.lottorefueling.drawerlayout.message.protocol.MessageR;
import com.melvero.lottorefueling.drawerlayout.message.protocol.MessageRequest;
import com.melvero.lottorefueling.drawerlayout.message.protocol.MessageRequestBean;
import com.melvero.lottorefueling.integration.RequestQueueManager;
import com.valvitec.wzframe.util.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 通知
 */

public class NoticeMessageFragment extends BaseTabFragment {
	private SwipeMenuListView listView;
 /**
  * Package-private so the refresh handler and touch listener can end the refresh animation and
  * toggle refreshing.
  */
 PtrClassicFrameLayout refreshLayout;
 private MessageAdapter adapter;
 /**
  * Row-aligned with the list, so NoticeMenuItemClickListener can look up a swiped row's article id
  * by position.
  */
 List<MessageListBean> messages;
 /**
  * Sent as the request's type field; it stays 0 unless setMessageType runs before the first
  * request.
  */
 private int messageType;
 /**
  * onFinish dispatches on these action codes. NoticeRefreshHandler loads the next page with
  * requestRefresh.
  */
 private final int requestLoad = 222;
 final int requestRefresh = 333;
 private final int requestDelete = 444;
    /**
     * Page to send with the next request: setListeners resets it to 1, and handleMessageResult
     * advances it while more pages remain.
     */
    private int pageIndex = 1;
 /**
  * Index of the row whose delete is in flight, read back in onFinish.
  */
 int selectedPosition;
/**
 * If filter() reports the bean invalid, no request is sent and nothing is shown to the user.
 */
void deleteMessage(String msgid){
    	DeleteMessageRequestBean bean=new DeleteMessageRequestBean();
    	bean.msgid=msgid;
    	bean.id=MessageManager.getInstance().getUserId();
    	if(bean.filter().success){
    		// The reply arrives in onFinish tagged requestDelete.
    		new DeleteMessageRequest(RequestQueueManager.getInstance().getRequestQueue(),this,bean,"delete", requestDelete).run();
    	}
    }

    /**
     * A null or empty list on any page, not just the first, hides the list and shows the empty
     * view.
     */
    private void handleMessageResult(Object httpResult) {
        MessageR r = (MessageR) httpResult;
        if (r.getContent().getMessage() == null || r.getContent().getMessage().size() == 0) {
            updateEmptyView(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
        } else {
            updateEmptyView(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
            // Page 1 replaces what is held, so a pull-to-refresh does not duplicate rows; later
            // pages append.
            if (pageIndex == 1) {
                messages.clear();
            }
            messages.addAll(r.getContent().getMessage());
            adapter.setMessages(messages);
            // A non-numeric count throws NumberFormatException here.
            int count = Integer.parseInt(r.getContent().getCount());
            // Example: pageIndex 1 and count 3 turn load-more on and move to page 2; at pageIndex
            // 3, 3 < 3 is false, load-more turns off and the index stays at 3.
            if (updateLoadMore(pageIndex, count)) {
            	pageIndex += 1;
            }
        }
    }

    /**
     * count is treated as the total number of pages; pull-to-refresh stays enabled in both
     * branches.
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
     * The page sent is the current pageIndex, so callers set it first, and action comes back
     * unchanged in onFinish.
     */
    final void requestMessages(int action) {
        MessageRequestBean bean = new MessageRequestBean();
        bean.id = DrawerFacade.getInstance().getUserId();
        bean.type = String.valueOf(messageType);
        bean.page = String.valueOf(pageIndex);
        if (bean.filter().success) {
                new MessageRequest(RequestQueueManager.getInstance().getRequestQueue(), this, bean, "notice", action).run();
      }
    }

    /**
     * Shows or hides the shared empty container; its icon, text and retry button depend on
     * connectivity at the moment of the call, not on why the list is empty.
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
     * Each listener keeps a reference to this fragment to reach its fields.
     */
    private void initListView() {
        listView.setMenuCreator(new NoticeMenuCreator(this));
        listView.setOnTouchListener(new NoticeTouchListener(this));
        listView.setOnMenuItemClickListener(new NoticeMenuItemClickListener(this));
        listView.setOnItemClickListener(new NoticeItemClickListener(this));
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
		// The message list is new on each initViews, while the adapter below is reused if it
		// exists.
		messages=new ArrayList<MessageListBean>();
        initListView();
        if (adapter == null) {
			adapter = new MessageAdapter(getActivity());
		}
		listView.setAdapter(adapter);
	}

	@Override
	protected void initData() {
		actionButton.setOnClickListener(new NoticeRetryClickListener(this));
        refreshLayout.setPtrHandler(new NoticeRefreshHandler(this));
	}

	@Override
	protected void setListeners() {
		 // Offline, the error view replaces the list and no request is sent; online, loading
		 // restarts from page 1.
		 if (!NetworkUtil.isNetworkAvailable(getActivity())) {
	            updateEmptyView(View.VISIBLE);
	            refreshLayout.setVisibility(View.GONE);
	        } else {
	            pageIndex = 1;
	            updateEmptyView(View.GONE);
	            refreshLayout.setVisibility(View.VISIBLE);
	            requestMessages(requestLoad);
	        }
		
	}



    /**
     * Call before setListeners, since the type is read only when a request is built.
     */
    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

 

    @Override
    public void onFinish(String url, int action, Object httpResult) {
        super.onFinish(url, action, httpResult);
        // stopRefresh() runs for every action before the result is dispatched.
        stopRefresh();
        switch (action) {
            case requestLoad:
                handleMessageResult(httpResult);
                break;
                    case requestRefresh:
                        handleMessageResult(httpResult);
                        break;
                    case requestDelete:
                    	// Assumes selectedPosition still matches the row swiped, because removal
                    	// is by index.
                    	messages.remove(selectedPosition);
                    	adapter.notifyDataSetChanged();
                    	ToastUtil.show(getActivity(), "删除成功！", Toast.LENGTH_SHORT);
                    	// Deleting the last row switches to the empty view.
                    	if (messages.size() == 0) {
				            updateEmptyView(View.VISIBLE);
				            refreshLayout.setVisibility(View.GONE);
				        } else{
				        	 updateEmptyView(View.GONE);
					            refreshLayout.setVisibility(View.VISIBLE);}
                        break;
                    default:
                        break;
                }

    }

    /**
     * Shows the error description as a toast; rows already loaded stay visible, and only an empty
     * list switches to the empty view.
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
