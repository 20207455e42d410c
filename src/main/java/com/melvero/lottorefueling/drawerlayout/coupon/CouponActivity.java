/*
 * Shows the user's coupons in a paged list with pull-to-refresh and load-more, and links to the
 * usage rules and the exchange screen. processLogic checks the network, resets pageIndex to 1 and
 * calls requestCoupons, which sends the user id and the current page. The answer comes back in
 * onFinish, which ends the refresh indicator and passes the result to handleCouponResult. That
 * method fills the shared markets list, pushes it into CouponAdapter and advances pageIndex when
 * hasMorePages allows, so the next load-more asks for the following page. Errors land in
 * onRequestErr, which shows the no-data view only when nothing is listed yet.
 */
package com.melvero.lottorefueling.drawerlayout.coupon;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.melvero.lottorefueling.R;
import com.melvero.lottorefueling.base.util.ToastUtil;
import com.melvero.lottorefueling.base.ui.BaseActivity;
import com.melvero.lottorefueling.base.view.PtrClassicFrameLayout;
import com.melvero.lottorefueling.drawerlayout.coupon.bean.MarketsBean;
import com.melvero.lottorefueling.drawerlayout.coupon.protocol.CouponR;
import com.melvero.lottorefueling.drawerlayout.coupon.protocol.CouponRequest;
import com.melvero.lottorefueling.drawerlayout.coupon.protocol.CouponRequestBean;
import com.melvero.lottorefueling.integration.RequestQueueManager;
import com.valvitec.wzframe.util.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的优惠券
 */

public class CouponActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request codes come back as the id in onFinish. 0x16 is 22 and 0x2c is 44, and
     * CouponPtrHandler passes refreshPageCode for load-more.
     */
    private final int firstPageCode = 0x16; //第一次请求
    /**
     * Both codes are final with constant initializers, which lets onFinish use them as case
     * labels; this one is package-private so CouponPtrHandler can read it.
     */
    final int refreshPageCode = 0x2c; //加载下一页
    /**
     * Page sent by the next requestCoupons call; it starts at 1 and moves forward only after a
     * non-empty page when hasMorePages returns true.
     */
    private int pageIndex = 1;//当前页
    private TextView ruleText;
    private ListView couponList;
    /**
     * Package-private so CouponPtrHandler can end its refresh state.
     */
    PtrClassicFrameLayout refreshLayout;
    private CouponAdapter adapter;
    /**
     * The same list instance is handed to the adapter, so clear and addAll here change what the
     * adapter shows once it is notified.
     */
    private List<MarketsBean> markets;

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.act_coupon_list, container, false);
    }

    @Override
    protected void initView() {
        m_TitleTxt.setText(getResources().getString(R.string.myCoupon));
        m_TitleOptionBtn.setText(getResources().getString(R.string.listsmsg_exchange));
        couponList = (ListView) getViewById(R.id.couponList);
        ruleText = (TextView) getViewById(R.id.ruleText);
        refreshLayout = (PtrClassicFrameLayout) getViewById(R.id.rotate_header_list_view_frame);

        markets = new ArrayList<>();
        // The null check keeps a single adapter bound to couponList for this activity instance.
        if (adapter == null) {
            adapter = new CouponAdapter(CouponActivity.this);
            couponList.setAdapter(adapter);
        }
    }

    /**
     * 停止刷新状态
     */
    private void stopRefresh() {
        refreshLayout.refreshComplete();
    }

    /**
     * 初始化无数据界面和无网络界面
     *
     * @param visibility
     */
    private void updateNoDataView(int visibility) {
        // Visibility is applied first, then the image and text are picked by network state, so
        // they are set even while the view is hidden.
        setNoDataViewVisible(visibility);
        if (!NetworkUtil.isNetworkAvailable(this)) {
            /* 当前处于未连网状态*/
            m_NoDataPic.setImageResource(R.mipmap.server_error);
            m_NoDataTxt.setText(getResources().getString(R.string.network_error));
            m_NonetRequestBtn.setVisibility(View.VISIBLE);
        } else {
            /*暂无数据*/
            m_NonetRequestBtn.setVisibility(View.GONE);
            m_NoDataPic.setImageResource(R.mipmap.no_coupon);
            m_NoDataTxt.setText(getResources().getString(R.string.no_coupon));
        }
    }

    @Override
    protected void processLogic() {
        // Also runs on pull-to-refresh through CouponPtrHandler, so a refresh always restarts from
        // page 1.
        if (!NetworkUtil.isNetworkAvailable(CouponActivity.this)) {
            updateNoDataView(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
        } else {
            updateNoDataView(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
            // Reset before requesting because requestCoupons reads pageIndex, and
            // handleCouponResult replaces the list when it sees page 1.
            pageIndex = 1;
            requestCoupons(firstPageCode);
        }
    }

    @Override
    protected void setOnClickListener() {
        ruleText.setOnClickListener(this);
        m_TitleOptionLayout.setOnClickListener(this);
        refreshLayout.setPtrHandler(new CouponPtrHandler(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ruleText:
                startActivity(new Intent(CouponActivity.this, UseGuizActivity.class));
                break;
            case R.id.title_option_layout:
                startActivity(new Intent(CouponActivity.this, ExchangeCouponActivity.class));
                break;
        }
    }

    /* 请求优惠券*/
    final void requestCoupons(int requestCode) {
        CouponRequestBean requestBean = new CouponRequestBean();
        requestBean.id = CouponSession.getInstance().getUserId();
        // The page is sent as text built from pageIndex; for example, page 3 becomes "3".
        requestBean.page = String.valueOf(pageIndex);
        // If the bean's filter check fails, no request is sent.
        if (requestBean.filter().success) {
            new CouponRequest(RequestQueueManager.getInstance().getRequestQueue()
                    , this, requestBean, "coupon", requestCode).run();
        }
    }

    @Override
    public void onFinish(String url, int id, Object result) {
        super.onFinish(url, id, result);
        // Runs before the switch, so the pull or load-more indicator stops for every finished
        // request, whatever its id.
        stopRefresh();

        // Both codes take the same path; first load and next page are told apart by pageIndex
        // inside handleCouponResult.
        switch (id) {
            case firstPageCode: //第一次加载
                handleCouponResult(result);
                break;
            case refreshPageCode://加载下一页
                handleCouponResult(result);
                break;
        }
    }

    @Override
    public boolean onRequestErr(String url, int id, int code, String msg) {
        super.onRequestErr(url, id, code, msg);
        ToastUtil.show(getApplicationContext(), msg, Toast.LENGTH_SHORT);

        // With coupons already on screen the error only shows a toast and the list stays; the
        // no-data view replaces the list only when nothing has loaded yet.
        if (markets == null || markets.size() == 0) {
            updateNoDataView(View.VISIBLE);
            refreshLayout.setVisibility(View.GONE);
        }
        return false;
    }

    private void handleCouponResult(Object result) {
        // The cast assumes the request delivers a CouponR; any other type throws
        // ClassCastException.
        CouponR r = (CouponR) result;
        if (r.getContent().getMarkets() == null || r.getContent().getMarkets().size() == 0) {
            /*暂无优惠券*/
            // An empty later page keeps the coupons already listed.
            if (pageIndex == 1) {
                updateNoDataView(View.VISIBLE);
                refreshLayout.setVisibility(View.GONE);
            }
        } else {
            updateNoDataView(View.GONE);
            refreshLayout.setVisibility(View.VISIBLE);
            if (pageIndex == 1) {
                // Page 1 replaces the list and later pages append to it; for example, after two
                // pages of ten coupons each, the list holds 20.
                markets.clear();
            }
            markets.addAll(r.getContent().getMarkets());
            adapter.setMarkets(markets);
            //判断是否还有更多数据
            int allCount = Integer.parseInt(r.getContent().getCount());
            if (hasMorePages(pageIndex, allCount)) {
                // Advanced only after a page that returned coupons, so an empty page is asked for
                // again on the next load-more.
                pageIndex++;
            }
        }
    }

    /**
     * @param curSize   当前是第几页
     * @param totalSize 总数
     * @return 是否还有下一页
     */
    private boolean hasMorePages(int curSize, int totalSize) {
        // Compares the page number with the total and sets the layout's load-more flag to match,
        // with pull-to-refresh enabled either way; for example, curSize 1 and totalSize 25 return
        // true and allow load-more, while 25 and 25 return false and turn it off.
        boolean isSure = false;
        if (curSize < totalSize) {
            isSure = true;
            refreshLayout.setLoaderMore(true);  //允许上拉加载更多
            refreshLayout.setRefreshEnable(true);
        } else {
            isSure = false;
            refreshLayout.setLoaderMore(false);
            refreshLayout.setRefreshEnable(true);
        }
        return isSure;
    }
}
