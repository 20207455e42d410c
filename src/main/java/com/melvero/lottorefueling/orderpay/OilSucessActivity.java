/*
 * Shows the outcome of a fuelling order from the "parm", "orderid" and "flag" extras, lets the
 * user rate and comment on it, and offers call and share actions from the title bar. initView
 * binds the views only when "parm" is present, then bindOilInfo fills the amounts, gun number and
 * any earlier comment. The comment button sends an evaluation whose response is toasted before
 * OilSuccessFinisher runs a second later. The title option opens an action sheet with call and
 * share items, handled by DialogItemListener.
 */
package com.melvero.lottorefueling.orderpay;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.melvero.lottorefueling.R;
import com.melvero.lottorefueling.base.bean.ShareObjectModel;
import com.melvero.lottorefueling.base.dialog.ActionSheetDialog;
import com.melvero.lottorefueling.base.dialog.DialogItem;
import com.melvero.lottorefueling.base.ui.BaseActivity;
import com.melvero.lottorefueling.base.util.ToastUtil;
import com.melvero.lottorefueling.base.view.SharePopup;
import com.melvero.lottorefueling.orderpay.bean.OilParmBean;
import com.melvero.lottorefueling.orderpay.protocol.SubmitEvaluateR;
import com.melvero.lottorefueling.orderpay.protocol.SubmitEvaluateRequest;
import com.melvero.lottorefueling.orderpay.protocol.SubmitEvaluateRequestBean;
import com.melvero.lottorefueling.integration.RequestQueueManager;
import com.melvero.lottorefueling.permission.PermissionUtils;
import com.melvero.lottorefueling.thirdparty.share.ShareHelper;
import com.valvitec.wzframe.device.DeviceUtil;
import com.valvitec.wzframe.price.PriceUtil;
import com.valvitec.wzframe.util.NetworkUtil;

import java.math.BigDecimal;

/**
 * 加油成功页面
 * 
 */
public class OilSucessActivity extends BaseActivity implements
		OnClickListener {

	ActionSheetDialog actionDialog;
	ShareHelper thirdPartyHelper;
	private SharePopup sharePopup;
	private TextView statusText;// 扣款状态
	private TextView payAmountText;// 支付金额
	private TextView oilPriceText;// 加油数额
	private TextView couponText;// 优惠券金额
	private TextView gunNoText;// 油枪号码
	RatingBar starBar;// 星级
	private EditText commentInput;// 评论
	private Button submitButton;// 提交按钮
	private LinearLayout noCommentLayout, commentLayout;
	private TextView commentText;
	private RatingBar commentRatingBar;

	private OilParmBean oilParm;

	private String commentContent;
	private String orderId;
	// 显示模式
	private int displayMode;
	private final int submitRequestCode = 345;
	/**
	 * Rating sent by submitEvaluate, starting at "5"; the code here only reads it.
	 */
	String starValue = "5";

	@Override
	protected void initView() {
		oilParm = (OilParmBean) getIntent().getSerializableExtra("parm");
		orderId = getIntent().getStringExtra("orderid");
		// Status flag: 0 shows the success text, any other value the failure text.
		displayMode = getIntent().getIntExtra("flag", 0);
		// When "parm" is missing no view is looked up or filled and the title stays unset.
		if (oilParm != null) {
			initDialogs();
			m_TitleTxt.setText(getResources().getString(R.string.title_consume));
			m_TitleOptionBtn
					.setText(getResources().getString(R.string.title_phone));

			statusText = (TextView) getViewById(R.id.oil_sucess_oilstatus_tv);
			noCommentLayout = (LinearLayout) getViewById(R.id.oil_sucess_no_comment_layout);
			commentLayout = (LinearLayout) getViewById(R.id.oil_sucess_comment_layout);
			commentText = (TextView) getViewById(R.id.oil_sucess_comment_tv);
			commentRatingBar = (RatingBar) getViewById(R.id.oil_sucess_comment_starbar);
			payAmountText = (TextView) getViewById(R.id.oil_sucess_price_tv);
			oilPriceText = (TextView) getViewById(R.id.oil_sucess_money_tv);
			couponText = (TextView) getViewById(R.id.oil_sucess_coupon_tv);
			gunNoText = (TextView) getViewById(R.id.oil_sucess_gunno_tv);
			starBar = (RatingBar) getViewById(R.id.oil_sucess_evaluate_starbar);
			commentInput = (EditText) getViewById(R.id.oil_sucess_evaluate_et);
			submitButton = (Button) getViewById(R.id.oil_sucess_comment_btn);
			if(displayMode==0){
				statusText.setText(getResources().getString(R.string.sucess_order_success));
			}else{
				statusText.setText(getResources().getString(R.string.sucess_order_fail));
			}
			bindOilInfo();
		}

	}

	/**
	 * 绑定加油信息
	 */
	private void bindOilInfo() {
		// The fuel amount is shown only when present; otherwise the layout's own text stays.
		if (!TextUtils.isEmpty(oilParm.getOilPrice())) {
			oilPriceText.setText("￥" + oilParm.getOilPrice());
		}
		// An empty coupon shows "0.0" without the yen sign and leaves the payable amount equal to
		// the fuel price.
		if (!TextUtils.isEmpty(oilParm.getOilCoupon())) {
			couponText.setText("￥" + oilParm.getOilCoupon());
		} else {
			couponText.setText("0.0");
		}
		String price = "";

		// The payable amount is price minus coupon, floored at zero: "200" and "20" give
		// String.valueOf(180.0) = "180.0", while a coupon of "250" gives "0". With a coupon
		// present the price must also parse as a number.
		if (!TextUtils.isEmpty(oilParm.getOilCoupon())) {
			double cou = Double.parseDouble(oilParm.getOilCoupon());
			double oilPrice = Double.parseDouble(oilParm.getOilPrice());
			if (cou > oilPrice) {
				price = "0";
			} else {
				price = String.valueOf(oilPrice - cou);
			}
		} else {
			price = oilParm.getOilPrice();
		}
		payAmountText.setText(PriceUtil.formatYuan(price));

		if (!TextUtils.isEmpty(oilParm.getOilGunNo())) {
			gunNoText.setText(oilParm.getOilGunNo());
		}

		// Only the first comment is shown; any earlier comment swaps the input form for the
		// read-only comment view.
		if (oilParm.getCommentBeanList() != null
				&& oilParm.getCommentBeanList().size() != 0) {
			commentLayout.setVisibility(View.VISIBLE);
			noCommentLayout.setVisibility(View.GONE);
			if (!TextUtils.isEmpty(oilParm.getCommentBeanList().get(0)
					.getContent())) {
				commentText.setText(oilParm.getCommentBeanList().get(0)
						.getContent());
			}

			// Stars are rounded half up to one decimal through BigDecimal, so "4.25" becomes 4.3;
			// an empty or "0" value shows the full five stars.
			if (!TextUtils.isEmpty(oilParm.getCommentBeanList().get(0)
					.getStars())&&!(oilParm.getCommentBeanList().get(0)
							.getStars().equals("0"))) {
				 BigDecimal bi = new BigDecimal(
						 Float.parseFloat(oilParm.getCommentBeanList()
						.get(0).getStars()));
				 bi = bi.setScale(1, BigDecimal.ROUND_HALF_UP);
				commentRatingBar.setRating(bi.floatValue());
			}else{
				commentRatingBar.setRating(5);
			}
		} else {
			noCommentLayout.setVisibility(View.VISIBLE);
			commentLayout.setVisibility(View.GONE);
		}
	}

	@Override
	protected View setContentView(LayoutInflater inflater, ViewGroup group,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.activity_oil_sucess_layout, group,
				false);
	}

	@Override
	protected void setOnClickListener() {
		submitButton.setOnClickListener(this);
		m_TitleOptionLayout.setOnClickListener(this);
		starBar.setOnRatingBarChangeListener(new RatingChangeListener(this));
	}

	@Override
	protected void processLogic() {

	}

	private void initDialogs() {
		// Items are added in the order call, then share.
		actionDialog = new ActionSheetDialog(this, -1, -1);
		actionDialog.addItem(new DialogItem(this, getResources().getString(
				R.string.title_call), R.mipmap.ic_title_phone));
		actionDialog.addItem(new DialogItem(this, getResources().getString(
				R.string.title_fenxiang), R.mipmap.ic_title_fenxiang));
	}

	@Override
	public void onClick(View v)

	{
		switch (v.getId()) {
		case R.id.oil_sucess_comment_btn:// 评论
			// Without a network the tap does nothing and shows no message; otherwise the trimmed
			// input becomes the comment text.
			if (NetworkUtil.isNetworkAvailable(this)) {

				commentContent = commentInput.getText().toString().trim();
				submitEvaluate();
			}

			break;

		case R.id.title_option_layout:
			// The sheet is anchored to the title option and gets a fresh listener on every tap.
			actionDialog.show(m_TitleOptionLayout);
			actionDialog.setOnItemClickListener(new DialogItemListener(this));
			break;

		default:
			break;
		}
	}

	/**
	 * 评论
	 */
	private void submitEvaluate() {
		SubmitEvaluateRequestBean requestBean = new SubmitEvaluateRequestBean();
		// id is the user id from OilOrderManager and the field named userid receives the order
		// parameters' oil id; the request goes to route "commot" only if the bean's filter check
		// passes.
		requestBean.id = OilOrderManager.getInstance().getUserId();
		requestBean.userid = oilParm.getOil_id();
		requestBean.star = starValue;
		requestBean.content = commentContent;
		requestBean.orderid = orderId;
		if (requestBean.filter().success) {
			SubmitEvaluateRequest evaluateRequest = new SubmitEvaluateRequest(
					RequestQueueManager.getInstance().getRequestQueue(), this,
					requestBean, "commot", submitRequestCode);
			evaluateRequest.run();
		}
	}

	@Override
	public void onFinish(String routeName, int requestCode, Object object) {
		super.onFinish(routeName, requestCode, object);
		switch (requestCode) {

		case submitRequestCode:

			SubmitEvaluateR evaluateR = (SubmitEvaluateR) object;
			ToastUtil.show(getApplicationContext(), evaluateR.getMsg(), 0);
			// The no-argument Handler uses the looper of the thread calling onFinish.
			// OilSuccessFinisher runs 1000 ms later, after the toast has time to appear.
			final Handler handler = new Handler();
			handler.postDelayed(new OilSuccessFinisher(this), 1000);

			break;

		default:
			break;
		}
	}

	@Override
	public boolean onRequestErr(String routeName, int requestCode,
			int errorCode, String errorMsg) {
		super.onRequestErr(routeName, requestCode, errorCode, errorMsg);
		// Error code -11 still reaches the base class but shows no toast; other messages are
		// toasted.
		if (errorCode != -11) {
			ToastUtil.show(OilSucessActivity.this, errorMsg, 0);
		}
		return false;
	}

	/**
	 * 拨打客服电话
	 */
	final void dialPhone() {
		// Checks run in order: a missing SIM stops with a toast, a missing CALL_PHONE permission
		// starts a request with codes 12 and 0 and returns without dialling, and only then is the
		// call intent built.
		if (!DeviceUtil.hasSimCard(OilSucessActivity.this)) {
			ToastUtil.show(getApplicationContext(), "请检查该设备是否有sim卡", 0);
			return;
		}
		String[] per = { Manifest.permission.CALL_PHONE };

		if (PermissionUtils.lacksPermissions(OilSucessActivity.this, per)) {
			PermissionUtils.requestPermissions(OilSucessActivity.this, 12, 0, per);
			return;
		}
		// ACTION_CALL places the call directly instead of opening the dialer, which is why
		// CALL_PHONE must be held.
		Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"
						+ "4000000000"));
		// 判断是否已授予拨打电话权限
		if (ActivityCompat.checkSelfPermission(OilSucessActivity.this,
				Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
			return;
		}

		startActivity(intent);
	}

	/**
	 * 分享
	 */
	final void share() {
		// The share title is whatever the status text shows, success or failure.
		String title = statusText.getText().toString();
		String des = getResources().getString(R.string.share_des);
		String imgUrl = "http://static.example/download/logo/logo.png";
		String linkUrl = "http://android.myapp.com/myapp/detail.htm?apkName=com.melvero.lottorefueling";
		ShareObjectModel shareObjectModel = new ShareObjectModel(title, des,
				"", imgUrl, linkUrl);
		

		// The popup and its listener are built on the first call only, so later shares reuse the
		// model captured then; the popup opens at the bottom centre of the window.
		if (sharePopup == null) {
			OilSuccessShareListener shareItemListener = new OilSuccessShareListener(this, shareObjectModel);
			sharePopup = new SharePopup(this, shareItemListener);
			sharePopup.setAnimationStyle(R.style.AnimationPreview);
		}
		sharePopup.showAtLocation(getWindow().getDecorView(),
				Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

}
