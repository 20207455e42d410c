/*
 * Routes a tap on an order row by the order's state. State "0" opens the detail page, state "170"
 * goes into the payment flow, and any other state does nothing. Taps while offline, or on a null
 * item, are ignored.
 */
package com.melvero.lottorefueling.drawerlayout.order;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.melvero.lottorefueling.drawerlayout.order.bean.OrderListInnerBean;
import com.melvero.lottorefueling.orderpay.bean.OilParmBean;
import com.valvitec.wzframe.util.NetworkUtil;
import com.valvitec.wzframe.price.PriceUtil;

class OrderItemClickListener implements AdapterView.OnItemClickListener {

    final OrderListActivity activity;

    OrderItemClickListener(OrderListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
        if (!NetworkUtil.isConnected(activity)) {
            return;
        }

        // getItemAtPosition reads from OrderListAdapter.getItem, which indexes the adapter's list.
        OrderListInnerBean order = (OrderListInnerBean) parent.getItemAtPosition(position);
        if (order == null) {
            return;
        }

        // State "0" opens the detail page. With OrderListActivity.detailRequestCode the list
        // reloads when it returns.
        if (order.getState().equals("0")) {// 待支付
            Intent intent = new Intent(activity, OrderDetailActivity.class);
            intent.putExtra("detail", order);
            activity.startActivityForResult(intent, activity.detailRequestCode);
        } else if (order.getState().equals("170")) {// 订单完成
            // The prices go through PriceUtil.centsToYuan, as on the detail page. startPay
            // receives a timeCount of 0 and payRequestCode, so a RESULT_OK return reloads the
            // list.
            OilParmBean parmBean = new OilParmBean();
            parmBean.setOilGunNo(order.getOil_gun());
            parmBean.setOilPrice(PriceUtil.centsToYuan(order.getPrice()));
            parmBean.setOilCoupon(String.valueOf(PriceUtil.centsToYuan(order.getTicket())));
            parmBean.setOil_id(order.getId());
            parmBean.setCommentBeanList(order.getComment());
            OrderNavigator.getInstance().startPay(activity, parmBean, order.getOrderid(), 0,
                    activity.payRequestCode);
        }
    }
}
