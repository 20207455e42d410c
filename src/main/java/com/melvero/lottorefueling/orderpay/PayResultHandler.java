/*
 * Handles pay messages on the handler's thread. For what 1 the message text is parsed into a
 * PayResult, and only the paid status opens the success page. Every other status shows a matching
 * toast, then opens the order detail page for the same order. Both paths finish the pay page. For
 * what 2 it shows the check-fail text with msg.obj appended, and it ignores other codes.
 */
package com.melvero.lottorefueling.orderpay;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.melvero.lottorefueling.R;
import com.melvero.lottorefueling.base.util.ToastUtil;
import com.melvero.lottorefueling.drawerlayout.order.OrderDetailActivity;
import com.melvero.lottorefueling.drawerlayout.order.bean.OrderListInnerBean;
import com.melvero.lottorefueling.thirdparty.sdk.alipay.PayResult;
import com.valvitec.wzframe.price.PriceUtil;

/**
 * 类描述：支付结果监听器
 */
class PayResultHandler extends Handler {
    final OrderPayActivity activity;
    PayResultHandler(OrderPayActivity activity){
        this.activity = activity;
    }
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what){
            case 1:{// 支付结果
                // msg.obj must be the raw result String, and any other type fails the cast.
                PayResult payResult = new PayResult((String) msg.obj);

                String resultStatus = payResult.resultStatus;
                // Only "9000" counts as paid: the success page opens with flag 0 (its success
                // status) and this page finishes.
                if (TextUtils.equals(resultStatus, "9000")) {
                    ToastUtil.show(activity, activity.getResources().getString(R.string.pay_success), 0);
                    Intent intent = new Intent(activity, OilSucessActivity.class);
                    intent.putExtra("parm",activity.orderParm);
                    // Flag 0 and these extra keys match what OilOrderManager.startSuccessForResult
                    // sends.
                    intent.putExtra("flag",0);
                    intent.putExtra("orderid",activity.orderId);
                    activity.startActivity(intent);
                    activity.finish();
                } else {
                    // Statuses other than paid only change the toast. For example "6001" shows
                    // pay_canceling, and any status not listed, such as an empty one, shows
                    // pay_fail. All of them then go to the detail page.
                    if (TextUtils.equals(resultStatus, "8000")) {
                        ToastUtil.show(activity, activity.getResources().getString(R.string.pay_confirming), 0);
                    } else if(TextUtils.equals(resultStatus, "6001")){
                        ToastUtil.show(activity, activity.getResources().getString(R.string.pay_canceling), 0);
                    }else {
                        ToastUtil.show(activity, activity.getResources().getString(R.string.pay_fail), 0);
                    }

                    // The detail page gets the order id and update time kept on the activity, plus
                    // fields from orderParm.
                    Intent intent = new Intent(activity, OrderDetailActivity.class);
                    OrderListInnerBean bean = new OrderListInnerBean();
                    // The detail bean is rebuilt from local order data. Price goes through
                    // PriceUtil, and a null or empty coupon becomes "0" without calling
                    // PriceUtil.yuanToFen.
                    bean.setPrice(String.valueOf(PriceUtil.yuanToFen(activity.orderParm.getOilPrice())));
                    bean.setOil_gun(activity.orderParm.getOilGunNo());
                    if(TextUtils.isEmpty(activity.orderParm.getOilCoupon())){
                        bean.setTicket("0");
                    }else{
                        bean.setTicket(String.valueOf(PriceUtil.yuanToFen(activity.orderParm.getOilCoupon())));
                    }
                    bean.setId(activity.orderParm.getOil_id());//加油站id
                    bean.setOrderid(activity.orderId);
                    bean.setUpdatetime(activity.orderUpdateTime);
                    intent.putExtra("detail",bean);
                    activity.startActivity(intent);
                    activity.finish();
                }
            }
            break;
            case 2:{
                // msg.obj is joined as text, so a null obj shows as "null".
                ToastUtil.show(activity, activity.getResources().getString(R.string.pay_check_fail)+msg.obj, 0);
            }
            break;
            default:{

            }
            break;
        }
    }
}
