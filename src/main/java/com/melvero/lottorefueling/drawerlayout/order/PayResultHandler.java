/*
 * Handles payment results for the order detail page; it is the handler passed to
 * AlipayPayHelper.pay. A message with what 1 carries a result string, which is parsed with
 * PayResult and sorted by its status. Success opens the success screen and closes the detail page;
 * 8000 and 6001 show their own messages; any other status shows the failure message. A message
 * with what 2 shows a check message with its object appended, and other codes are ignored.
 */
package com.melvero.lottorefueling.drawerlayout.order;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.melvero.lottorefueling.R;
import com.melvero.lottorefueling.base.util.ToastUtil;
import com.melvero.lottorefueling.orderpay.OilSucessActivity;
import com.melvero.lottorefueling.orderpay.bean.OilParmBean;
import com.melvero.lottorefueling.thirdparty.sdk.alipay.PayResult;
import com.valvitec.wzframe.price.PriceUtil;

class PayResultHandler extends Handler {
    private final OrderDetailActivity activity;

    PayResultHandler(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: {
                PayResult payResult = new PayResult((String) msg.obj);
                String resultStatus = payResult.resultStatus;
                // resultStatus 为“9000”则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    // 支付成功
                    ToastUtil.showToast(activity, activity.getResources().getString(R.string.pay_suc), Toast.LENGTH_SHORT);

                    // The bean is built from the detail page's order with the same price
                    // conversions as OrderItemClickListener. It is passed with the order id to
                    // OilSucessActivity under "parm" and "orderid".
                    OilParmBean parmBean = new OilParmBean();
                    parmBean.setOilCoupon(String.valueOf(PriceUtil.centsToYuan(activity.order.getTicket())));
                    parmBean.setOilPrice(PriceUtil.centsToYuan(activity.order.getPrice()));
                    parmBean.setOilGunNo(activity.order.getOil_gun());
                    parmBean.setOil_id(activity.order.getId());
                    Intent intent = new Intent(activity, OilSucessActivity.class);
                    intent.putExtra("parm", parmBean);
                    intent.putExtra("orderid", activity.order.getOrderid());
                    activity.startActivity(intent);
                    // The detail page closes after the success screen starts, so going back from
                    // there does not return to this order.
                    activity.finish();
                } else if (TextUtils.equals(resultStatus, "8000")) {
                    ToastUtil.showToast(activity, activity.getResources().getString(R.string.pay_ing), Toast.LENGTH_SHORT);
                } else if (TextUtils.equals(resultStatus, "6001")) {
                    ToastUtil.showToast(activity, activity.getResources().getString(R.string.pay_cancel), Toast.LENGTH_SHORT);
                } else {
                    // 其他值判断为支付失败
                    ToastUtil.showToast(activity, activity.getResources().getString(R.string.pay_failed), Toast.LENGTH_SHORT);
                }
                break;
            }
            case 2: {
                // msg.obj is joined by string concatenation, so a null object shows as "null".
                ToastUtil.showToast(activity, activity.getResources().getString(R.string.pay_ali_check) + msg.obj, Toast.LENGTH_SHORT);
                break;
            }
            default:
                break;
        }
    }
}
