/*
 * Shows one unpaid order passed in from the list and lets the user pay it with Alipay or cancel
 * it. initView reads the "detail" extra into order, finds the views and calls bindOrderData, which
 * fills in the prices, the oil gun and a ten-minute countdown. DetailClockListener handles the end
 * of that countdown through the package-visible layout and button fields. A cancel goes out as a
 * network request answered in onFinish, and payment results come back to PayResultHandler through
 * payHandler. Back, title back and a completed cancel all set RESULT_OK before finishing, so the
 * order list reloads.
 */
package com.melvero.lottorefueling.drawerlayout.order;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.melvero.lottorefueling.R;
import com.melvero.lottorefueling.base.dialog.MyDigitalClock;
import com.melvero.lottorefueling.base.ui.BaseActivity;
import com.melvero.lottorefueling.base.util.ToastUtil;
import com.melvero.lottorefueling.drawerlayout.order.bean.OrderListInnerBean;
import com.melvero.lottorefueling.drawerlayout.order.protocol.CancelOrderR;
import com.melvero.lottorefueling.drawerlayout.order.protocol.CancelOrderRequest;
import com.melvero.lottorefueling.drawerlayout.order.protocol.CancelOrderRequestBean;
import com.melvero.lottorefueling.integration.RequestQueueManager;
import com.melvero.lottorefueling.thirdparty.sdk.alipay.AlipayPayHelper;
import com.valvitec.wzframe.util.NetworkUtil;
import com.valvitec.wzframe.price.PriceUtil;

import java.math.BigDecimal;

public class OrderDetailActivity extends BaseActivity implements View.OnClickListener {
	
	private TextView amountText, priceText,ticketText, oilGunText,timeLabel;
	/**
	 * Package-visible, like expiredLayout, countdownLayout, payButton and order, so that
	 * DetailClockListener and PayResultHandler can reach them.
	 */
	LinearLayout pendingLayout;
	RelativeLayout expiredLayout;
	private MyDigitalClock clock;
	LinearLayout countdownLayout;
	private Button cancelButton;
	Button payButton;
	OrderListInnerBean order;
	private String amount;
	/**
	 * Tag carried by the cancel request; onFinish matches on it to pick out that response.
	 */
	private final int cancelRequestCode = 0x378;
	private int statusCode = 201;
	
	/**
	 * Both values are in milliseconds and are set from the order's update time in bindOrderData;
	 * they stay 0 when that time is empty.
	 */
	private long interval = 0 ;
	private long endMillis= 0;
	// 支付宝
	private Handler payHandler = new PayResultHandler(this);
	
	
	/**
	 * Does nothing when the intent carried no order. Each view is filled only for a non-empty
	 * field, so an empty field leaves the layout's default text.
	 */
	private void bindOrderData(){
		if(order!=null){
			// The update time is a string of seconds, and appending "000" turns it into
			// milliseconds: "1500000000" becomes 1500000000000. interval is the time elapsed since
			// then. Long.parseLong throws NumberFormatException if the string is not all digits.
			if(!TextUtils.isEmpty(order.getUpdatetime()))
				interval = System.currentTimeMillis() - Long.parseLong(order.getUpdatetime()+"000");
			
			// endMillis is 600000 ms, ten minutes, after the update time.
			if(!TextUtils.isEmpty(order.getUpdatetime()))
			endMillis = Long.parseLong(order.getUpdatetime()+"000") + 600000L;
			
			// With an empty update time both values stay 0, so the difference is 0, the countdown
			// is hidden and no clock listener is set.
			if(endMillis-interval<=0){
				countdownLayout.setVisibility(View.GONE);
			}else{
				countdownLayout.setVisibility(View.VISIBLE);
				// The listener is attached before the countdown starts, so it is in place when the
				// countdown ends.
				clock.setClockListener(new DetailClockListener(this));
				clock.startCountdown(endMillis, interval);
			}
			
			// The price text and the payable amount are set only when a price is present. Without
			// a ticket, the amount text is the converted price and the amount field stays null.
			if(!TextUtils.isEmpty(order.getPrice())){
			    if(!TextUtils.isEmpty(order.getTicket())){
			        ticketText.setText("￥"+PriceUtil.centsToYuan(order.getTicket()));
			        // Price minus ticket, both passed through formatPrice and subtracted as decimals.
			        // If they format to 100.00 and 20.00, amount is "80.0", the text of a double.
			        amount = String.valueOf(new BigDecimal(PriceUtil.centsToYuan(order.getPrice())).subtract(new BigDecimal(PriceUtil.centsToYuan(order.getTicket()))).doubleValue());
			        amountText.setText(amount);
                }else{
                    amountText.setText(PriceUtil.centsToYuan(order.getPrice()));
                }
				priceText.setText("￥"+PriceUtil.centsToYuan(order.getPrice()));
				
			}
			if(!TextUtils.isEmpty(order.getOil_gun())){
				oilGunText.setText(order.getOil_gun());
			}
			
			
		}
	}
	
	/** 取消订单 */
	private void cancelOrder() {
		// The user id comes from the drawer module through OrderNavigator, and the order id from
		// the order read in initView.
		CancelOrderRequestBean cancelOrderRequestBean = new CancelOrderRequestBean();
		cancelOrderRequestBean.id = OrderNavigator.getInstance().getUserId();
		cancelOrderRequestBean.orderid = order.getOrderid();

		// The request is sent only when filter() reports success. It is tagged with
		// cancelRequestCode so onFinish can recognise the reply.
		if (cancelOrderRequestBean.filter().success) {
			CancelOrderRequest cancelOrderRequest = new CancelOrderRequest(RequestQueueManager.getInstance().getRequestQueue(), this, cancelOrderRequestBean, "cancel", cancelRequestCode);
			cancelOrderRequest.run();
		}
	}

	@Override
	protected View setContentView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		// The view is returned rather than attached here, hence attachToRoot is false.
		return inflater.inflate(R.layout.my_pocket_order_detail,container, false);
	}

	@Override
	protected void initView() {
		// Set by OrderItemClickListener under the "detail" key; if the extra is absent, order is
		// null and bindOrderData does nothing.
		order = (OrderListInnerBean) getIntent().getSerializableExtra("detail");
		
		m_TitleTxt.setText(getResources().getString(R.string.order_detail));
		
		pendingLayout = (LinearLayout) getViewById(R.id.order_pay_pending);
		expiredLayout = (RelativeLayout) getViewById(R.id.order_pay_expiry);
		clock = (MyDigitalClock) getViewById(R.id.order_pay_pending_clock);
		timeLabel = (TextView) getViewById(R.id.order_pay_pending_timer_static);
		countdownLayout = (LinearLayout) getViewById(R.id.order_pay_pending_clock_layout);
		priceText = (TextView)getViewById(R.id.oil_pay_price_money_text);
		ticketText = (TextView) getViewById(R.id.oil_coupon_money_text);
		oilGunText = (TextView)getViewById(R.id.oil_pay_oilgunNo_text);
		cancelButton = (Button)getViewById(R.id.cancel_pay_btn);
		payButton = (Button)getViewById(R.id.confirm_pay_btn);
		amountText = (TextView)getViewById(R.id.order_pay_pending_amount);
		
		// Called last, after every view has been looked up, because it writes to them.
		bindOrderData();
	}

	@Override
	protected void setOnClickListener() {
		m_TitleBackLayout.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		payButton.setOnClickListener(this);
	}

	@Override
	protected void processLogic() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 返回键
		case R.id.title_back_layout:
			setResult(Activity.RESULT_OK);
			finish();
			break;
		// 取消支付
		case R.id.cancel_pay_btn:
			// While offline, taps on cancel (and on pay below) do nothing.
			if (NetworkUtil.isConnected(this)) {
				cancelOrder();
			}
			break;
		// 确认支付
		case R.id.confirm_pay_btn:
			if (NetworkUtil.isConnected(this)) {
				// The payment uses the amount the page shows (the price less the ticket, or the
				// formatted order price without one), and the product number is
				// alipay_productNo followed by the order id. The result arrives on payHandler.
				AlipayPayHelper.getInstance().pay(this, payHandler,
						getResources().getString(R.string.alipay_productName),
						getResources().getString(R.string.alipay_productNo) + order.getOrderid(),
						amount != null ? amount : PriceUtil.centsToYuan(order.getPrice()),
						order.getOrderid());
			}
			break;
		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the back key's down event is consumed. Like the title back button, it finishes with
		// RESULT_OK so the list reloads.
		if (KeyEvent.KEYCODE_BACK == keyCode && event.getAction() == KeyEvent.ACTION_DOWN) {
			setResult(Activity.RESULT_OK);
			finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void onFinish(String requestUrl, int tag, Object response) {
		super.onFinish(requestUrl, tag, response);
		switch (tag) {
		case cancelRequestCode:
			// The response is cast to CancelOrderR and its message is shown, whatever it says. The
			// page then closes with RESULT_OK, so the list reloads.
			CancelOrderR cancelOrderR = (CancelOrderR) response;
			ToastUtil.showToast(this, cancelOrderR.getMsg(), Toast.LENGTH_SHORT);
			setResult(Activity.RESULT_OK);
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public boolean onRequestErr(String requestUrl, int tag, int errorCode, String msg) {
		// Any failed request, including a cancel, only shows the message; the page stays open.
		super.onRequestErr(requestUrl, tag, errorCode, msg);
		ToastUtil.showToast(getApplicationContext(), msg, Toast.LENGTH_LONG);
		return false;
	}
}
