/*
 * Shows one station's detail page and its actions. initView reads the current location from
 * MainUiManager and the FollowListMarkets passed as the "oil_bean" extra, binds the views and
 * sizes the image. processLogic then sends the detail request when the device is online. onFinish
 * fills the page from the OilDetailR response and from the follow results, keeping the followed
 * flag and the favorite icon in step, while onClick handles back, follow, share and navigate taps.
 * setOnClickListener uses layouts that initView binds, and navigation needs a detail response
 * because its end point comes from detailBean.
 */
package com.melvero.lottorefueling.mainui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.melvero.lottorefueling.R;
import com.melvero.lottorefueling.base.util.ToastUtil;
import com.melvero.lottorefueling.base.bean.ShareObjectModel;
import com.melvero.lottorefueling.base.ui.BaseActivity;
import com.melvero.lottorefueling.base.view.ListViewNoScroll;
import com.melvero.lottorefueling.base.view.SharePopup;
import com.melvero.lottorefueling.integration.RequestQueueManager;
import com.melvero.lottorefueling.map.navi.point.BaiduPointConverter;
import com.melvero.lottorefueling.map.navi.point.RoutePoint;
import com.melvero.lottorefueling.map.navi.app.MapMarkerItem;
import com.melvero.lottorefueling.map.navi.app.MapMarkerLoader;
import com.melvero.lottorefueling.map.navi.app.NavigatorChooserDialog;
import com.melvero.lottorefueling.mainui.bean.CommentBean;
import com.melvero.lottorefueling.mainui.bean.FollowListMarkets;
import com.melvero.lottorefueling.mainui.bean.OilBean;
import com.melvero.lottorefueling.mainui.bean.OilDetailBean;
import com.melvero.lottorefueling.mainui.protocol.LikeRequest;
import com.melvero.lottorefueling.mainui.protocol.LikeRequestBean;
import com.melvero.lottorefueling.mainui.protocol.OilDetailR;
import com.melvero.lottorefueling.mainui.protocol.OilDetailRequest;
import com.melvero.lottorefueling.mainui.protocol.OilDetailRequestBean;
import com.melvero.lottorefueling.thirdparty.share.ShareHelper;
import com.valvitec.wzframe.util.NetworkUtil;
import com.valvitec.wzframe.util.StorageUtil;
import com.valvitec.wzframe.image.ImageLoader;
import com.valvitec.wzframe.price.PriceUtil;
import com.valvitec.wzframe.request.RequestResult;

import java.util.List;

/** 
 * 加油站详情
 * 
 */
public class OilDetailActivity extends BaseActivity implements View.OnClickListener {

	ShareHelper shareSdk;
	/**
	 * Built on the first share tap and then reused, together with the ShareListener created for
	 * that tap.
	 */
	private SharePopup sharePopup;
	
	private ListViewNoScroll commentList;

	private LinearLayout commentContainer;
	
	/**
	 * Created once in initView and filled through setComments when the detail response has
	 * comments.
	 */
	private CommentAdapter commentAdapter;
	
	ScrollView scrollView;
	
	/**
	 * Start point for navigation. It is copied as a string from MainUiManager's location in
	 * initView and parsed only when the navigate button is tapped.
	 */
	private String longitude;
	private String latitude;
	private String cityName;
	/**
	 * Null until a detail response with content arrives. The navigate button does nothing while it
	 * is null.
	 */
	private OilDetailBean detailBean;
	/**
	 * Installed map apps, trimmed to at most five by loadNavigators.
	 */
	private List<MapMarkerItem> navigators;
	
	private RelativeLayout backLayout;
	
	private RelativeLayout followLayout;
	private ImageView favoriteIcon;
	private RelativeLayout shareLayout;
	private LinearLayout navigateLayout;
	
	/**
	 * Share title. It is set only when the detail response has a non-empty name and stays null
	 * before that.
	 */
	private String oilName;
	/**
	 * Station passed in the "oil_bean" extra. Its id keys the detail and follow requests, and its
	 * distance string feeds distanceText.
	 */
	private FollowListMarkets oilMarket;
	
	private ImageView oilImage;
	private TextView stationName;
	private TextView addressText;
	private TextView distanceText;
	private TextView tagText;
	
	private LinearLayout priceContainer;
	private TextView oilNameLabel1;
	private TextView oilPrice1;
	private TextView discount1;
	private TextView marketPrice1;
	private TextView priceUnitLabel1;
	
	private TextView oilPrice2;
	private TextView discount2;
	private TextView marketPrice2;
	private TextView priceUnitLabel2;
	
	private TextView oilPrice3;
	private TextView discount3;
	private TextView marketPrice3;
	
	private TextView activityText;
	
	/**
	 * These codes must stay compile-time constants and distinct, because onFinish uses them as
	 * case labels in one switch. loginRequestCode goes to openLoginForResult.
	 */
	private final int detailRequestCode = 3333;
	private final int loginRequestCode = 2222;
	
	/**
	 * Response codes for LikeRequest. onFinish maps followResult to followed and unfollowResult to
	 * not followed.
	 */
	private final int unfollowResult = 1;
	private final int followResult = 2;
	
	/**
	 * Mirrors the server's is_concern flag and the last follow result. toggleFollow reads it to
	 * choose between "like" and "nolike".
	 */
	private boolean followed = false;
	
	@Override
	protected View setContentView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		return inflater.inflate(R.layout.activity_oil_detail, container, false);
	}
	
	/**
	 * Keeps at most five apps. For seven installed apps, navigators becomes a subList view of the
	 * first five from the list that getInstalledMapApps returned.
	 */
	private void loadNavigators()
	{
		navigators = MapMarkerLoader.getInstalledMapApps(context);
		if (navigators != null && navigators.size() > 5)
		{
			navigators = navigators.subList(0, 5);
		}
	}
	
	private void setComments(List<CommentBean> comments)
	{
		commentAdapter.setComments(comments);
	}
	
	/**
	 * The request is sent only when filter() succeeds. On failure nothing is shown and the page
	 * keeps its layout defaults. The response comes back in onFinish under detailRequestCode.
	 */
	private void requestDetail()
	{
		// The station id goes into userid and the user's id into id, the same mapping toggleFollow
		// uses for LikeRequestBean.
		OilDetailRequestBean requestBean = new OilDetailRequestBean();
		requestBean.userid = oilMarket.getId();
		requestBean.id = MainUiManager.getInstance().getUserId();
		RequestResult check = requestBean.filter();
		if (check.success)
		{
			OilDetailRequest request = new OilDetailRequest(RequestQueueManager.getInstance().getRequestQueue(),
					this, requestBean, "detail", detailRequestCode);
			request.run();
		}
		
	}
	
	/**
	 * Prices arrive as strings and every shown amount goes through PriceUtil.centsToYuan. A null
	 * or empty list hides the whole price block. Slots 1 to 3 show list entries 0 to 2 in order, as
	 * far as the list goes.
	 */
	private void showOilPrices(List<OilBean> oils)
	{
		if (oils == null || oils.size() == 0)
		{
			priceContainer.setVisibility(View.GONE);
			return;
		}
		
		priceContainer.setVisibility(View.VISIBLE);
		
		// The price text is set when either the oil name or the price is non-empty. A named entry
		// with an empty price therefore still passes its empty price to centsToYuan.
		if (!TextUtils.isEmpty(oils.get(0).getOil())
				|| !TextUtils.isEmpty(oils.get(0).getOil_price()))
		{
			oilPrice1.setText("￥"+PriceUtil.centsToYuan(oils.get(0).getOil_price()));
		}
		
		if (!TextUtils.isEmpty(oils.get(0).getOil_price())
				&& !TextUtils.isEmpty(oils.get(0).getBefore_price()))
		{
			// The discount is the market price minus the current price as a double. For example,
			// "750" and "700" give 50.0, which String.valueOf turns into "50.0". An empty price
			// skips it; parseDouble throws on a non-numeric one.
			double discountVal = Double.parseDouble(oils.get(0).getBefore_price()) - Double.parseDouble(oils.get(0).getOil_price());
			String discount = String.valueOf(discountVal);
			discount1.setText("已降"+PriceUtil.centsToYuan(discount));
			marketPrice1.setText("市场价￥"+PriceUtil.centsToYuan(oils.get(0).getBefore_price()));
		}
		
		// With fewer than two entries, the second and third slots keep their layout text.
		if (oils.size() < 2)
		{
			return;
		}
		
		if (!TextUtils.isEmpty(oils.get(1).getOil())
				|| !TextUtils.isEmpty(oils.get(1).getOil_price()))
		{
			oilPrice2.setText("￥"+PriceUtil.centsToYuan(oils.get(1).getOil_price()));
		}
		
		if (!TextUtils.isEmpty(oils.get(1).getOil_price())
				&& !TextUtils.isEmpty(oils.get(1).getBefore_price()))
		{
			double discountVal = Double.parseDouble(oils.get(1).getBefore_price()) - Double.parseDouble(oils.get(1).getOil_price());
			String discount = String.valueOf(discountVal);
			discount2.setText("已降"+PriceUtil.centsToYuan(discount));
			marketPrice2.setText("市场价￥"+PriceUtil.centsToYuan(oils.get(1).getBefore_price()));
		}
		
		if (oils.size() < 3)
		{
			return;
		}
		
		if (!TextUtils.isEmpty(oils.get(2).getOil())
				|| !TextUtils.isEmpty(oils.get(2).getOil_price()))
		{
			oilPrice3.setText("￥"+PriceUtil.centsToYuan(oils.get(2).getOil_price()));
		}
		
		if (!TextUtils.isEmpty(oils.get(2).getOil_price())
				&& !TextUtils.isEmpty(oils.get(2).getBefore_price()))
		{
			double discountVal = Double.parseDouble(oils.get(2).getBefore_price()) - Double.parseDouble(oils.get(2).getOil_price());
			String discount = String.valueOf(discountVal);
			discount3.setText("已降"+PriceUtil.centsToYuan(discount));
			marketPrice3.setText("市场价￥"+PriceUtil.centsToYuan(oils.get(2).getBefore_price()));
		}
	}
	
	/**
	 * Sends "nolike" when the station is followed and "like" when it is not. The icon and the flag
	 * change only when onFinish receives followResult or unfollowResult, so nothing flips before
	 * the server answers. When filter() rejects the bean, its data message is shown as a toast and
	 * no request is sent.
	 */
	private void toggleFollow()
	{
		LikeRequestBean requestBean = new LikeRequestBean();
		requestBean.id = MainUiManager.getInstance().getUserId();
		requestBean.userid = oilMarket.getId();
		RequestResult check = requestBean.filter();
		if (check.success)
		{
			if (followed)
			{
				//这里是取消收藏
				LikeRequest request = new LikeRequest(RequestQueueManager.getInstance().getRequestQueue(),
						this, requestBean, "nolike", unfollowResult, false);
				request.run();
			}
			else
			{
				//这里是添加收藏
				LikeRequest request = new LikeRequest(RequestQueueManager.getInstance().getRequestQueue(),
						this, requestBean, "like", followResult, true);
				request.run();
			}
		}
		else
		{
			ToastUtil.show(this, check.data, Toast.LENGTH_SHORT);
		}
		
	}
	
	/**
	 * Builds the share content from the station name, the share_container string and fixed image
	 * and app links. It then shows the popup at the bottom centre of the window's decor view.
	 */
	private void showSharePopup()
	{
		String title = oilName;
		String content = getResources().getString(R.string.share_container);
		String image = "http://client.develop.oilstation.example/download/logo/logo.png";
		String appUrl = "http://android.myapp.com/myapp/detail.htm?apkName=com.melvero.lottorefueling";
		ShareObjectModel shareObj = new ShareObjectModel(title, content, "", image,appUrl);
		if (null == sharePopup) {
			sharePopup = new SharePopup(this,new ShareListener(this, shareObj));
			sharePopup.setAnimationStyle(R.style.AnimationFade);
		}
		sharePopup.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
	}

	@Override
	protected void processLogic() {
		
		// Offline, no request is sent and the page keeps its layout defaults.
		if(NetworkUtil.isNetworkAvailable(this))
		{
			requestDetail();
		}
	}

	@Override
	protected void initView() {

		loadNavigators();
		
		// getLocation() is dereferenced directly, so this page expects MainUiManager to hold a
		// location already.
		longitude = MainUiManager.getInstance().getLocationInfo().getLocation().getLon(); 
		latitude = MainUiManager.getInstance().getLocationInfo().getLocation().getLat();
		cityName = MainUiManager.getInstance().getLocationInfo().getLocation().getCity_name();
		
		oilMarket = (FollowListMarkets) this.getIntent().getSerializableExtra("oil_bean");
		
		// Without the extra, initView returns before any view is bound or the adapter is created.
		if (oilMarket == null)
		{
			return;
		}
		
		backLayout = (RelativeLayout) getViewById(R.id.rl_top_back_btn);
		
		followLayout = (RelativeLayout) getViewById(R.id.ll_bot_follow_btn);
		favoriteIcon = (ImageView) getViewById(R.id.iv_bot_favorite_btn);
		shareLayout = (RelativeLayout) getViewById(R.id.ll_bot_share_btn);
		
		scrollView = (ScrollView) getViewById(R.id.mapv);
		// ScrollToTopTask runs through postDelayed 300 ms after this call rather than during
		// initView. The scroll view itself then requests focus.
		scrollView.postDelayed(new ScrollToTopTask(this), 300);
		scrollView.setFocusable(true);
		scrollView.setFocusableInTouchMode(true);
		scrollView.requestFocus();
		
		navigateLayout = (LinearLayout) getViewById(R.id.ll_bot_navi_btn);
		navigateLayout.setAlpha((float) 0.8);
		
		oilImage = (ImageView) getViewById(R.id.oil_pic);
		stationName = (TextView) getViewById(R.id.oil_name);
		
		addressText = (TextView) getViewById(R.id.gas_site);
		distanceText = (TextView) getViewById(R.id.distance);
		tagText = (TextView) getViewById(R.id.gas_tag);
		
		// The image is as wide as the screen and two thirds as tall, so a width of 1080 pixels
		// gives 1080 by 720.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				StorageUtil.getScreenWidth(this), StorageUtil.getScreenWidth(this)*2/3);
		oilImage.setLayoutParams(lp);
		
		priceContainer = (LinearLayout) getViewById(R.id.price_tag_container);
		oilNameLabel1 = (TextView) getViewById(R.id.oli_name1);
		oilPrice1 = (TextView) getViewById(R.id.oli_price1);
		discount1 = (TextView) getViewById(R.id.discount1);
		marketPrice1 = (TextView) getViewById(R.id.market_price1);
		priceUnitLabel1 = (TextView) getViewById(R.id.distance1);
		
		oilPrice2 = (TextView) getViewById(R.id.oli_price2);
		discount2 = (TextView) getViewById(R.id.discount2);
		marketPrice2 = (TextView) getViewById(R.id.market_price2);
		priceUnitLabel2 = (TextView) getViewById(R.id.distance2);
		
		oilPrice3 = (TextView) getViewById(R.id.oli_price3);
		discount3 = (TextView) getViewById(R.id.discount3);
		marketPrice3 = (TextView) getViewById(R.id.market_price3);
		
		activityText = (TextView) getViewById(R.id.activity_text);
		
		commentList = (ListViewNoScroll) getViewById(R.id.lv_content);
		commentContainer = (LinearLayout) getViewById(R.id.ll_comment_log);
		
		// The adapter is created only once, so a repeated initView reuses the existing one.
		if(commentAdapter == null)
		{
			commentAdapter = new CommentAdapter(this);
			commentList.setAdapter(commentAdapter);
		}
	}

	@Override
	protected void setOnClickListener() {
		backLayout.setOnClickListener(this);
		shareLayout.setOnClickListener(this);
		followLayout.setOnClickListener(this);
		navigateLayout.setOnClickListener(this);
	}
	
	@Override
	public void onFinish(String action, int nResponseCode,
			Object rsp) {
		super.onFinish(action, nResponseCode, rsp);
		
		switch (nResponseCode) {
		case detailRequestCode:
			
			// The cast relies on requests made with detailRequestCode delivering an OilDetailR.
			OilDetailR detail = (OilDetailR) rsp;
			
			// A response without content leaves the page unchanged and detailBean stays null, so
			// the navigate button stays inactive.
			if (detail.getContent() == null)
			{
				return;
			}
			
			detailBean = detail.getContent();
			
			if (!TextUtils.isEmpty(detail.getContent().getIcon()))
			{
				// The icon name is appended to a fixed image base path, and placeholder_station is
				// passed to ImageLoader as the fallback drawable.
				ImageLoader.getInstance().display(this, 
						"http://client.develop.oilstation.example/download/supermarket_supermarket_img/"+detail.getContent().getIcon(), 
						oilImage, R.drawable.placeholder_station);
			}
			
			if (!TextUtils.isEmpty(detail.getContent().getName()))
			{
				oilName = detail.getContent().getName();
				stationName.setText(detail.getContent().getName());
			}
			
			if (!TextUtils.isEmpty(detail.getContent().getAddress()))
			{
				addressText.setText(detail.getContent().getAddress());
			}
			
			// The distance comes from the list item, not from the detail response. parseDouble
			// throws if that string is empty or not numeric.
			distanceText.setText(StorageUtil.formatDistance(Double.parseDouble(oilMarket.getDistance())));
			
			showOilPrices(detail.getContent().getOil());
			
			if (!TextUtils.isEmpty(detail.getContent().getActivity()))
			{
				activityText.setText(detail.getContent().getActivity());
			}
			
			// An empty is_concern leaves followed and the icon unchanged. "1" means followed and
			// any other value means not followed.
			if (!TextUtils.isEmpty(detail.getContent().getIs_concern()))
			{
				if (detail.getContent().getIs_concern().equals("1"))
				{
					followed = true;
					favoriteIcon.setImageResource(R.drawable.favorite_on);
				}
				else
				{
					followed = false;
					favoriteIcon.setImageResource(R.drawable.favorite_off);
				}
			}
			
			// Comments from the response replace the adapter's list. A null or empty list hides
			// the whole comment block.
			if (detail.getContent().getComment() != null
					&& detail.getContent().getComment().size() != 0)
			{
				commentContainer.setVisibility(View.VISIBLE);
				setComments(detail.getContent().getComment());
			}
			else
			{
				commentContainer.setVisibility(View.GONE);
			}
			
			break;

		case followResult:
			ToastUtil.show(this, "关注成功", Toast.LENGTH_SHORT);
			followed = true;
			if (followed)
			{
				favoriteIcon.setImageResource(R.drawable.favorite_on);
			}
			else
			{
				favoriteIcon.setImageResource(R.drawable.favorite_off);
			}
			break;
			
		case unfollowResult:
			ToastUtil.show(this, "已取消关注", Toast.LENGTH_SHORT);
			followed = false;
			if (followed)
			{
				favoriteIcon.setImageResource(R.drawable.favorite_on);
			}
			else
			{
				favoriteIcon.setImageResource(R.drawable.favorite_off);
			}
			break;

		default:
			break;
		}
	}

	@Override
	public boolean onRequestErr(String action, int nSrcAction,
			int errNo, String errMsg) {
		// Every request failure, whether for the detail or for a follow action, shows its error
		// message as a toast.
		ToastUtil.show(this, errMsg, Toast.LENGTH_SHORT);
		return false;
	}

	
	
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		
			case R.id.rl_top_back_btn:
				finish();
				break;
				
			case R.id.ll_bot_follow_btn:
				
				// Follow and share do nothing offline and show no message. A logged-out user is
				// sent to openLoginForResult with loginRequestCode.
				if(NetworkUtil.isNetworkAvailable(this)){
					//判断登录状态
					if(MainUiManager.getInstance().isLoggedIn())
					{
						toggleFollow();
					}
					else
					{
						MainUiManager.getInstance().openLoginForResult(this, loginRequestCode);
					}
				}
				break;
				
			case R.id.ll_bot_share_btn:
				if(NetworkUtil.isNetworkAvailable(this)){
					showSharePopup();
				}
				break;
				
			case R.id.ll_bot_navi_btn:
				// The start point uses the location captured in initView and is named with the
				// city, not the street address. The end point uses the detail response, where
				// getMap_y_gao gives longitude and getMap_x_gao gives latitude.
				if (detailBean != null)
				{
					
					RoutePoint start = new RoutePoint();
					start.setLongitude(Double.parseDouble(longitude));
					start.setLatitude(Double.parseDouble(latitude));
					start.setName(cityName);
					
					RoutePoint end = new RoutePoint();
					end.setLongitude(Double.parseDouble(detailBean.getMap_y_gao())); 
					end.setLatitude(Double.parseDouble(detailBean.getMap_x_gao()));
					end.setName(detailBean.getAddress());
					
					// The dispatch matches NavigateClickListener. More than one app opens the
					// chooser, and exactly one opens that app only if its package is one of the
					// two handled. No apps falls back to web navigation, and a null list does
					// nothing.
					if (navigators != null)
					{
						if (navigators.size() > 1)
						{
							NavigatorChooserDialog dialog = new NavigatorChooserDialog(OilDetailActivity.this,
									start, end, navigators);
							dialog.show();
						}
						else if (navigators.size() == 1)
						{
							String packageName = navigators.get(0).getPackageName();
							
							if (packageName.equals("com.baidu.BaiduMap"))
							{
								MapMarkerLoader.openBaiduNavigation(context, start, end);
							}
							
							if (packageName.equals("com.autonavi.minimap"))
							{
								MapMarkerLoader.openAmapNavigation(context, end);
							}
						}
						else
						{
							// 未安装地图应用时使用百度地图SDK导航
							com.baidu.mapapi.navi.NaviParaOption para = new com.baidu.mapapi.navi.NaviParaOption()
							.startPoint(BaiduPointConverter.toBaiduPoint(start))
							.endPoint(BaiduPointConverter.toBaiduPoint(end));
							
							com.baidu.mapapi.navi.BaiduMapNavigation.openWebBaiduMapNavi(para, OilDetailActivity.this);
						}
					}
					
				}
				break;

			default:
				break;
		}
	}
}
