/*
 * Shows fuel stations on an AMap map with price markers, plus a left drawer of account entries.
 * onCreate may start a software-update flow, registers the badge receiver, builds the views and
 * attaches the map. processLogic auto-logs in and starts a location lookup when the network is up.
 * requestMapList posts the user, city, coordinates and oilType; onFinish stores the reply in the
 * static markets list, and showMarkers then draws one marker per priced oil entry that matches
 * oilType. Each marker carries its market so fillInfoWindow can build the bubble. The oil radio
 * buttons change oilType, clear the map and request again, and the lifecycle overrides forward to
 * MapView and start or stop the location client.
 */
package com.melvero.lottorefueling.mainui;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.melvero.lottorefueling.R;
import com.melvero.lottorefueling.base.dialog.ConfirmDialog;
import com.melvero.lottorefueling.base.dialog.SoftUpdateDialog;
import com.melvero.lottorefueling.base.ui.BaseActivity;
import com.melvero.lottorefueling.base.utils.ApkVersionUtils;
import com.melvero.lottorefueling.base.util.ToastUtil;
import com.melvero.lottorefueling.integration.AppPreferences;
import com.melvero.lottorefueling.integration.RequestQueueManager;
import com.melvero.lottorefueling.mainui.bean.FollowListMarkets;
import com.melvero.lottorefueling.mainui.bean.OilBean;
import com.melvero.lottorefueling.mainui.fragment.SearchShopsFragment;
import com.melvero.lottorefueling.mainui.protocol.MapListR;
import com.melvero.lottorefueling.mainui.protocol.MapListRequest;
import com.melvero.lottorefueling.mainui.protocol.MapListRequestBean;
import com.melvero.lottorefueling.map.navi.app.MapMarkerItem;
import com.melvero.lottorefueling.map.navi.app.MapMarkerLoader;
import com.melvero.lottorefueling.softupdate.DownloadApkService;
import com.melvero.lottorefueling.softupdate.bean.SoftUpdateInfo;
import com.valvitec.wzframe.device.DeviceUtil;
import com.valvitec.wzframe.price.PriceUtil;
import com.valvitec.wzframe.location.LocationManager;
import com.valvitec.wzframe.log.LogUtil;
import com.valvitec.wzframe.util.NetworkUtil;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * 加油主页面
 *
 */

public class MainActivity extends BaseActivity implements View.OnClickListener, AMapLocationListener,
        AMap.InfoWindowAdapter, AMap.OnMapLoadedListener, AMap.OnMarkerClickListener, LocationSource {

    /**
     * Request codes used to route results: the login and settings codes come back through
     * onActivityResult and REQUEST_MAP_LIST through onFinish, so they must stay distinct for the
     * switches there.
     */
    final int REQUEST_LOGIN = 33;
    private final int REQUEST_CHANGE_PHONE = 55;
    private final int REQUEST_MAP_LIST = 444;
    /**
     * Holds the last map-list reply; because it is static it outlives this activity instance, and
     * it is handed to SearchShopsFragment through showShops.
     */
    public static List<FollowListMarkets> markets = null;
    private DrawerLayout drawerLayout;
    private RelativeLayout layoutRefuel;
    private RelativeLayout layoutPay;
    private RelativeLayout layoutRecharge;
    private RelativeLayout layoutInvoice;
    private RelativeLayout layoutOrders;
    private RelativeLayout layoutRecord;
    private MapView mapView;
    private AMap aMap;
    private LocationSource.OnLocationChangedListener locationListener;
    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationOption;
    /**
     * Local copy of the markets last drawn by showMarkers, refilled on each non-empty reply.
     */
    private List<FollowListMarkets> markers;
    private FrameLayout searchContainer;
    private RadioButton radioAll;
    private RadioButton radio92;
    private RadioButton radio95;
    private ImageView locateButton;
    private ImageView zoomInButton;
    private ImageView zoomOutButton;
    private ImageView menuButton;
    TextView loginText;
    String cityName;
    String latitude;
    String longitude;
    ImageView badgeImage;

    /**
     * Position of the last marker added, which onMapLoaded frames the camera on. lastMarker and
     * currentMarket are likewise overwritten on each pass of the showMarkers loop.
     */
    private LatLng lastLatLng;
    private Marker lastMarker;
    private FollowListMarkets currentMarket = null;

    /**
     * Toggle for the search panel, flipped by the title option button; being static, it is shared
     * by every instance of this activity.
     */
    public static boolean searchShown = false;
    private SearchShopsFragment searchFragment;
    private FragmentManager fragmentManager;
    String address;
    /**
     * Sent to the server as oil_type and used as a substring filter on oil names when markers are
     * drawn. It starts as the checked radio button's filter, and the radio buttons overwrite it.
     */
    private String oilType;

    /**
     * Joined under external storage as lottorefuelingApkDownload/lottorefueling.apk, the path
     * where handleSoftUpdate looks for a downloaded update and deletes it when no update is
     * pending.
     */
    private String apkDirName = "lottorefuelingApkDownload";
    private String apkFileName = "lottorefueling.apk";
    private SoftUpdateDialog updateDialog;
    private SoftUpdateInfo updateInfo;
    private BadgeReceiver badgeReceiver;

    // 已安装的导航地图应用
    List<MapMarkerItem> navApps;

    @Override
    protected void initView() {
        LogUtil.log("======initView=========");


        // Created before any reply can arrive, because showMarkers clears and refills this list.
        markers = new ArrayList<FollowListMarkets>();
        loadNavApps();

        mapView = getViewById(R.id.map_menu);
        locateButton = getViewById(R.id.locate_button);
        zoomInButton = getViewById(R.id.zoom_in_button);
        zoomOutButton = getViewById(R.id.zoom_out_button);
        // m_TitleBackBtn and the other title views come from initTitleView, which onCreate calls
        // before this method.
        m_TitleBackBtn.setImageResource(R.drawable.main_list);
        m_TitleOptionBtn.setBackgroundResource(R.drawable.searchbox_button_all);
        drawerLayout = getViewById(R.id.drawerLayout);
        searchContainer = getViewById(R.id.searchFragmentContainer);
        radioAll = getViewById(R.id.radioAll);
        radioAll.setChecked(true);
        // Matches radioAll being checked above, so the first map request uses the all-oil filter.
        oilType = getResources().getString(R.string.all_oil);
        radio92 = getViewById(R.id.radio92);
        radio95 = getViewById(R.id.radio95);
        radioAll.setAlpha(0.8f);
        radio92.setAlpha(0.8f);
        radio95.setAlpha(0.8f);
        layoutRefuel = getViewById(R.id.layout_refuel);
        layoutPay = getViewById(R.id.layout_pay);
        layoutRecharge = getViewById(R.id.layout_recharge);
        layoutInvoice = getViewById(R.id.layout_invoice);
        layoutOrders = getViewById(R.id.layout_orders);
        loginText = getViewById(R.id.tvLoginName);
        layoutRecord = getViewById(R.id.layout_record);
        badgeImage = getViewById(R.id.ivBadge);
        menuButton = getViewById(R.id.menu_button);

        // Used by the title option button to add or show the search fragment.
        fragmentManager = getSupportFragmentManager();
    }

    @Override
    protected void setOnClickListener() {

        // Each view here must already have been found by initView, or these calls fail on null;
        // onCreate keeps that order.
        locateButton.setOnClickListener(this);
        zoomInButton.setOnClickListener(this);
        zoomOutButton.setOnClickListener(this);
        radio92.setOnClickListener(this);
        radio95.setOnClickListener(this);
        radioAll.setOnClickListener(this);
        menuButton.setOnClickListener(this);
        m_TitleBackLayout.setOnClickListener(this);
        m_TitleOptionLayout.setOnClickListener(this);
        layoutRecord.setOnClickListener(this);
        // 左侧抽屉
        layoutRefuel.setOnClickListener(this);
        layoutPay.setOnClickListener(this);
        layoutRecharge.setOnClickListener(this);
        layoutInvoice.setOnClickListener(this);
        layoutOrders.setOnClickListener(this);
    }

    @Override
    protected void processLogic() {

        // When offline, neither auto-login nor location starts, so no map list is requested from
        // here.
        if (NetworkUtil.isNetworkAvailable(this)) {
            requestLogin(this);
            // true selects the plain location call, so the empty latitude and longitude strings
            // are never parsed.
            requestLocation(true, "", "");
        }
    }

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container,
                                  Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_main, container, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // The update check runs before the layout is set, so the update dialog or the download
        // service can start while the map is still being built.
        updateInfo = MainUiManager.getInstance().getSoftUpdateInfo();
        LogUtil.log("======isFirst=========" + updateInfo);
        if (updateInfo != null) {
            handleSoftUpdate(updateInfo);
        }

        this.setContentView(setContentView(getLayoutInflater(), null, savedInstanceState));

        // Paired with unregisterReceiver in onDestroy; registering again without that call would
        // leave the receiver registered.
        badgeReceiver = new BadgeReceiver(this);
        IntentFilter intentFilter = new IntentFilter("com.melvero.lottorefueling.USER_ACTION");
        registerReceiver(badgeReceiver, intentFilter);

        initTitleView();
        initView();
        setOnClickListener();

        // MapView must receive onCreate before getMap is used; the other lifecycle overrides
        // forward onResume, onPause, onSaveInstanceState and onDestroy in the same way.
        mapView.onCreate(savedInstanceState);
        if (aMap == null) {
            aMap = mapView.getMap();
        }

        // The built-in zoom controls are hidden because zoomInButton and zoomOutButton drive the
        // camera through onClick.
        aMap.getUiSettings().setZoomControlsEnabled(false);
        aMap.getUiSettings().setMyLocationButtonEnabled(true);
        aMap.setMyLocationEnabled(true);

    }

    /**
     * 刷新红点
     */

    final void refreshBadge() {
        // When offline, or when the stored message is empty, the badge keeps its current
        // visibility; only a stored "1" shows it, and any other non-empty value hides it.
        boolean networkConnect = NetworkUtil.isNetworkAvailable(this);
        String badge = null;
        if (networkConnect) {
            badge = AppPreferences.getInstance().getMessage();
            if (!TextUtils.isEmpty(badge)) {
                if (badge.equals("1")) {
                    badgeImage.setVisibility(View.VISIBLE);
                } else {
                    badgeImage.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 在主线程执行刷新任务
     */

    final void refreshOnUiThread() {
        // Lets code running off the main thread request a refresh; RefreshTask is run on the UI
        // thread.
        runOnUiThread(new RefreshTask(this));
    }

    /**
     * 退出时提示框
     */

    private void showExitDialog() {

        // The dialog receives its own logout and cancel listeners, each holding this activity and
        // the dialog.
        ConfirmDialog confirmDialog = new ConfirmDialog(MainActivity.this, getResources().getString(R.string.customconfirmdialog_exitapp), 2);
        confirmDialog.setButtonListeners(new LogoutClickListener(MainActivity.this, confirmDialog), new CancelClickListener(MainActivity.this, confirmDialog));

    }

    /**
     * Chooses between showing the update dialog, downloading silently or deleting a stale apk. The
     * choice depends on the status and update type sent by the server, and on whether a valid apk
     * is already on external storage.
     */
    private void handleSoftUpdate(SoftUpdateInfo baseUpdateInfo) {
        String webViewUrl = baseUpdateInfo.webUrl;
        String downloadUrl = baseUpdateInfo.downLoadUrl;

        String path = Environment.getExternalStorageDirectory().getPath()
                + File.separator + apkDirName
                + File.separator + apkFileName;// 有效apk文件
        File file = new File(path);

        if (baseUpdateInfo.mStatusCode == 1) {// 后台存在apk版本
            updateDialog = new SoftUpdateDialog(this);
            updateDialog.setWebViewUrl(webViewUrl);
            updateDialog.setDownloadUrl(downloadUrl);

            // The stored apk counts only if it is a regular file and ApkVersionUtils accepts it;
            // otherwise the dialog is set up for downloading.
            if (file.isFile() && file.exists()
                    && ApkVersionUtils.isApkValid(this, path)) {// 手机存在apk可用版本
                LogUtil.log("======存在apk=========");
                updateDialog.setUpdateMode(baseUpdateInfo.updatetype, true);
                updateDialog.setApkFile(file);
                long upgradeLater = AppPreferences.getInstance().getUpgradeLaterTime();

                // 24 * 3600 * 1000 = 86,400,000 ms, one day since the user last chose to upgrade
                // later. For example, a later-time stamped one hour ago gives 3,600,000 <
                // 86,400,000, so the dialog is dismissed instead of shown.
                if (System.currentTimeMillis() - upgradeLater >= 24 * 3600 * 1000) {

                    updateDialog.show();
                    LogUtil.log("======显示dialog=========");
                } else {

                    updateDialog.dismiss();
                    LogUtil.log("======dialog消失=========");
                }

            } else {
                LogUtil.log("======手机没有apk=========");
                updateDialog.setUpdateMode(baseUpdateInfo.updatetype, false);// 后台版本可用
                switch (baseUpdateInfo.updatetype) {// 是否强制更新
                    case 1:// 非强制更新
                        int netType = DeviceUtil.getNetworkType(this);
                        if (1 == netType) {// wifi环境下，直接下载到本地，不弹出对话框

                            // The service receives the download URL, the web page URL and the
                            // update type as a string, e.g. "1", so the download can run with no
                            // dialog.
                            Intent intentDown = new Intent(this, DownloadApkService.class);
                            intentDown.putExtra("app_name", getResources().getString(R.string.app_name));
                            intentDown.putExtra("url", downloadUrl);
                            intentDown.putExtra("type", "" + baseUpdateInfo.updatetype);
                            intentDown.putExtra("webViewUrl", webViewUrl);
                            startService(intentDown);
                        } else {// 非wifi环境下
                            // Uses the same one-day wait as the installed-apk branch, so off Wi-Fi
                            // a user who postponed the update is not asked again within a day.
                            if (System.currentTimeMillis() - AppPreferences.getInstance().getUpgradeLaterTime() >= 24 * 3600 * 1000) {
                                updateDialog.show();
                            }
                        }

                        break;

                    case 2:// 强制更新
                        // A forced update shows the dialog without the one-day wait.
                        updateDialog.show();
                        break;
                    default:
                        break;
                }
            }
        } else {
            LogUtil.log("======不需要更新=========");
            // With no update pending, any apk left from an earlier download is deleted; the result
            // is only logged.
            if (file.exists()) {
                LogUtil.log("==>升级的apk存在");
                boolean deleteresult = file.delete();
                LogUtil.log("升级的apk==>" + (deleteresult ? "删除成功" : "删除失败"));
            }
        }
    }

    /**
     * 获取当前位置信息
     */
    private void requestLocation(boolean onlyText, String latValue, String lngValue) {

        // With onlyText false the strings are parsed as doubles, so an empty or non-numeric value
        // throws NumberFormatException.
        try {
            if (onlyText) {
                LocationManager.getInstance().startLocation(getApplicationContext(), handler);
            } else {
                LocationManager.getInstance().startLocationWithAddress(
                        getApplicationContext(),
                        handler,
                        Double.parseDouble(latValue),
                        Double.parseDouble(lngValue));
            }

        } catch (Exception localException) {
            // Any failure, including a parse error, is reported to the handler as a message with
            // what = 0 instead of being propagated.
            Message msg = handler.obtainMessage();
            msg.what = 0;
            handler.sendMessage(msg);
        }
    }

    /**
     * 定位地址Handler
     */

    Handler handler = new LocationHandler(this);

    /**
     * The login result goes to loginCallback, a LoginListener built on this activity.
     */
    private void requestLogin(MainActivity view) {
        MainUiManager.getInstance().autoLogin(view, loginCallback);
    }

    com.melvero.lottorefueling.mainui.callback.ActionCallback loginCallback = new LoginListener(this);

    /**
     * 调用服务器接口获取加油站列表
     */

    public void requestMapList() {

        // cityName, latitude and longitude come from the current fields. Whether they are empty is
        // left to filter().
        MapListRequestBean bean = new MapListRequestBean();
        // The user phone from MainUiManager is sent as the request id.
        bean.id = MainUiManager.getInstance().getUserPhone();
        bean.cityname = cityName;
        bean.oil_type = oilType;
        bean.lat = latitude;
        bean.lon = longitude;


        // The request is sent only when filter() marks the bean valid. Otherwise nothing is sent
        // and nothing is shown. The response arrives in onFinish under REQUEST_MAP_LIST.
        if (bean.filter().success) {
            MapListRequest request = new MapListRequest(
                    RequestQueueManager.getInstance().getRequestQueue(), this, bean, "map", REQUEST_MAP_LIST);
            request.run();
        }


    }

    /**
     * 所有marker
     *
     * @param markers
     */

    public void showMarkers(List<FollowListMarkets> markers) {

        // A null or empty reply returns early, so the markers already on the map and the stored
        // list stay as they are.
        if (markers == null || markers.size() == 0)
            return;

        // The stored list is replaced as a whole rather than merged with earlier replies.
        this.markers.clear();
        this.markers.addAll(markers);

        for (int i = 0; i < markers.size(); i++) {
            currentMarket = markers.get(i);

            List<OilBean> listOil = currentMarket.getOil();
            // A market gets one marker for each oil entry whose name contains oilType and that has
            // a price. With oilType "92", a market listing two "92" grades gets two markers at the
            // same point, and a market with no match gets no marker.
            for (int j = 0; j < listOil.size(); j++) {
                MarkerOptions markerOption;
                // 添加标记：价格
                if (listOil.get(j).getOil().contains(oilType) && !TextUtils.isEmpty(listOil.get(j).getOil_price())) {
                    // Each marker icon is rendered from a newly inflated view that shows the price
                    // formatted through PriceUtil.centsToYuan.
                    View view = getLayoutInflater().inflate(R.layout.custom_tv_dialog, null);
                    TextView textView = (TextView) view.findViewById(R.id.textOil);
                    textView.setText("￥" + PriceUtil.centsToYuan(listOil.get(j).getOil_price()));

                    BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromView(view);
                    // map_x_gao is read as latitude and map_y_gao as longitude after trimming; a
                    // blank or non-numeric value throws NumberFormatException and stops the loop.
                    lastLatLng = new LatLng(Double.valueOf(currentMarket.getMap_x_gao().trim()), Double.valueOf(currentMarket.getMap_y_gao().trim()));
                    markerOption = new MarkerOptions().position(lastLatLng).icon(bitmapDescriptor).draggable(false);
                    markerOption.title(currentMarket.getName()).snippet(currentMarket.getActivity());

                    lastMarker = aMap.addMarker(markerOption);
                    // The market is attached so fillInfoWindow can cast getObject back to
                    // FollowListMarkets.
                    lastMarker.setObject(currentMarket);

                }
            }
        }

        // The click, info-window and location-source hooks are set only after markers have been
        // drawn, so they are not set by a reply that returned early.
        aMap.setOnMarkerClickListener(this);
        aMap.setInfoWindowAdapter(this);
        aMap.setLocationSource(this);
    }

    /**
     * 气泡信息
     *
     * @param marker
     * @param infoWindow
     */
    private void fillInfoWindow(Marker marker, View infoWindow) {


        // Relies on the object set in showMarkers; a marker carrying no FollowListMarkets object
        // would fail this cast.
        FollowListMarkets info = (FollowListMarkets) marker.getObject();
        LinearLayout layout = (LinearLayout) infoWindow.findViewById(R.id.dialog);

        TextView title = (TextView) infoWindow.findViewById(R.id.title);
        TextView price = (TextView) infoWindow.findViewById(R.id.price);
        TextView money = (TextView) infoWindow.findViewById(R.id.money);

        TextView discounttitle = (TextView) infoWindow.findViewById(R.id.discounttitle);
        RatingBar startStatus = (RatingBar) infoWindow.findViewById(R.id.startstatus);

        RelativeLayout layoutNavigation = (RelativeLayout) infoWindow.findViewById(R.id.layoutNavigation);

        String tTitle = marker.getTitle();
        if (!TextUtils.isEmpty(tTitle)) {
            title.setText(tTitle);
        } else {
            title.setText("");
        }

        // The snippet holds the market's activity text set in showMarkers, so visibility is
        // decided by info.getActivity while the text is taken from the marker.
        String tSnippet = marker.getSnippet();
        if (!TextUtils.isEmpty(info.getActivity())) {
            discounttitle.setVisibility(View.VISIBLE);
            discounttitle.setText(tSnippet);
        } else {
            discounttitle.setVisibility(View.GONE);
        }

        if (info.getOil().size() != 0) {
            List<OilBean> listOil = info.getOil();
            // Every priced entry of the chosen oilType overwrites price and money, so the last such
            // entry wins.
            for (int j = 0; j < listOil.size(); j++) {
                // Uses the same substring test as showMarkers, so the bubble's price matches an
                // entry that could have produced the marker.
                if (!listOil.get(j).getOil().contains(oilType)) continue;
                if (!TextUtils.isEmpty(listOil.get(j).getOil_price())) {
                    price.setText(PriceUtil.centsToYuan(listOil.get(j).getOil_price()));
                }
                // The drop is shown only when both prices exist; for example, before_price "800"
                // and oil_price "750" give 50.0, which is passed to centsToYuan as "50.0".
                if (!TextUtils.isEmpty(listOil.get(j).getOil_price()) && !TextUtils.isEmpty(listOil.get(j).getBefore_price())) {

                    // The subtraction is done in double and can leave a tiny binary residue, so
                    // PriceUtil.centsToYuan formats the difference.
                    double num = Double.parseDouble(listOil.get(j).getBefore_price()) - Double.parseDouble(listOil.get(j).getOil_price());
                    money.setText("已降" + PriceUtil.centsToYuan(String.valueOf(num)));

                }


            }
        }


        // An empty stars value leaves the rating bar at its layout default.
        if (!TextUtils.isEmpty(info.getStars())) {
            if (!info.getStars().equals("")) {

                // The float is rounded half-up to one decimal; for example, "4.25" is exactly 4.25
                // as a float and becomes 4.3.
                BigDecimal big = new BigDecimal(Float.parseFloat(info.getStars()));
                BigDecimal setScale = big.setScale(1, BigDecimal.ROUND_HALF_UP);

                startStatus.setRating(setScale.floatValue());
            } else {
                startStatus.setRating(5.0f);
            }

        }
        // The whole bubble and its navigation area get separate listeners, each holding this
        // activity and the market.
        layout.setOnClickListener(new OilItemClickListener(MainActivity.this, info));
        layoutNavigation.setOnClickListener(new NavigateClickListener(MainActivity.this, info));
    }

    /**
     * AMap calls this once setLocationSource(this) has been set; it keeps the map's listener and
     * starts a high-accuracy client, which reports back through onLocationChanged.
     */
    @Override
    public void activate(LocationSource.OnLocationChangedListener listener) {
        this.locationListener = listener;

        // The client is built only while none exists, so a repeated activate only swaps the
        // listener until deactivate clears the client.
        if (locationClient == null) {
            locationClient = new AMapLocationClient(getApplicationContext());
            locationOption = new AMapLocationClientOption();
            // 设置定位监听
            locationClient.setLocationListener(this);
            // 设置为高精度定位模式
            locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // 设置定位参数
            locationClient.setLocationOption(locationOption);
            locationClient.startLocation();
        }
    }

    @Override
    public void deactivate() {
        // Clearing the listener first makes onLocationChanged drop any late fix; the client is
        // stopped, destroyed and set to null so a later activate builds a new one.
        locationListener = null;
        if (locationClient != null) {
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        locationClient = null;
    }

    @Override
    public void onMapLoaded() {
        // 将最后添加的marker移到可视区域
        LatLngBounds bounds = new LatLngBounds.Builder()
                .include(lastLatLng).build();
        // The bounds hold one point, lastLatLng, the last marker added in showMarkers, and 150 is
        // the padding passed to newLatLngBounds.
        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, 150));
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Returning false does not consume the click, leaving the map's default handling in place.
        return false;
    }

    // 自定义一个图文布局，作为显示内容
    @Override
    public View getInfoWindow(Marker marker) {

        // Each call inflates a new view, so no view state carries over between markers.
        View infoWindow = getLayoutInflater().inflate(R.layout.custom_info_window, null);
        fillInfoWindow(marker, infoWindow);
        return infoWindow;
    }

    @Override
    public View getInfoContents(Marker marker) {
        // Builds the same layout and content as getInfoWindow.
        View infoContent = getLayoutInflater().inflate(R.layout.custom_info_window, null);
        fillInfoWindow(marker, infoContent);
        return infoContent;
    }

    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Fixes are forwarded only while the map has this source activated.
        if (locationListener != null) {
            locationListener.onLocationChanged(amapLocation);
        }
    }

    /**
     * 查找已安装的导航地图应用
     */

    private void loadNavApps() {
        // context comes from BaseActivity; a null result is kept as null.
        navApps = MapMarkerLoader.getInstalledMapApps(context);
        // The list is capped at five by taking a subList view; for example, seven installed apps
        // leave the first five.
        if (navApps != null && navApps.size() > 5){
            navApps = navApps.subList(0, 5);
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.locate_button:
                // Only re-enables the my-location layer; the camera is not moved here.
                aMap.setMyLocationEnabled(true);
                break;

            case R.id.zoom_in_button:
                aMap.moveCamera(CameraUpdateFactory.zoomIn());
                break;

            case R.id.zoom_out_button:
                aMap.moveCamera(CameraUpdateFactory.zoomOut());
                break;
            case R.id.radioAll:
                // When offline, the click returns before oilType or the checked state change.
                if (!NetworkUtil.isNetworkAvailable(this)) {
                    return;
                } else {
                    // The three radio buttons are checked and unchecked by hand in each case, so
                    // only the chosen one stays checked.
                    oilType = getResources().getString(R.string.all_oil);
                    radioAll.setChecked(true);
                    radio92.setChecked(false);
                    radio95.setChecked(false);

                    // clear removes every marker before the new request, so if requestMapList
                    // sends nothing the map stays empty.
                    aMap.clear();
                    requestMapList();
                }

                break;
            case R.id.radio92:
                if (!NetworkUtil.isNetworkAvailable(this)) {
                    return;
                } else {
                    oilType = "92";
                    radioAll.setChecked(false);
                    radio92.setChecked(true);
                    radio95.setChecked(false);

                    aMap.clear();
                    requestMapList();
                }

                break;
            case R.id.radio95:
                if (!NetworkUtil.isNetworkAvailable(this)) {
                    return;
                } else {
                    oilType = "95";
                    radioAll.setChecked(false);
                    radio92.setChecked(false);
                    radio95.setChecked(true);
                    aMap.clear();
                    requestMapList();
                }

                break;
            case R.id.menu_button:
                // Here and in the drawer entries below, a logged-out user is sent to login with
                // REQUEST_LOGIN, and a successful login reloads the map list in onActivityResult.
                if (!MainUiManager.getInstance().isLoggedIn()) {
                    MainUiManager.getInstance().openLoginForResult(this, REQUEST_LOGIN);
                } else {
                    MainUiManager.getInstance().openCoupon(this);
                }
                break;
            case R.id.title_option_layout:
                // The transaction is committed in the show branch. The first show adds a new
                // SearchShopsFragment with the current oilType, and later shows pass the static
                // markets and oilType through showShops.
                FragmentTransaction mTransaction = fragmentManager.beginTransaction();

                if (!searchShown) {
                    searchShown = true;
                    searchContainer.setVisibility(View.VISIBLE);
                    if (searchFragment == null) {
                        searchFragment = new SearchShopsFragment();
                        searchFragment.setOilType(oilType);
                        mTransaction.add(R.id.searchFragmentContainer, searchFragment);
                    } else {
                        searchFragment.showShops(markets, true, oilType);
                    }
                    mTransaction.commit();
                    m_TitleOptionBtn.setBackgroundResource(R.drawable.searchbox_button_delete);
                } else {
                    // The hide branch sets the container to GONE and resets the button image.
                    searchShown = false;
                    searchContainer.setVisibility(View.GONE);
                    mTransaction.hide(searchFragment);
                    m_TitleOptionBtn.setBackgroundResource(R.drawable.searchbox_button_all);
                }
                break;
            case R.id.title_back_layout:
                drawerLayout.openDrawer(Gravity.LEFT);
                break;
            case R.id.layout_refuel:
                // A logged-in user gets no action from this entry.
                if (!MainUiManager.getInstance().isLoggedIn()) {
                    MainUiManager.getInstance().openLoginForResult(this, REQUEST_LOGIN);
                    drawerLayout.closeDrawer(Gravity.LEFT);
                }
                break;
            case R.id.layout_pay:
                if (!MainUiManager.getInstance().isLoggedIn()) {
                    MainUiManager.getInstance().openLoginForResult(this, REQUEST_LOGIN);
                } else {
                    MainUiManager.getInstance().openCapture(this);
                    drawerLayout.closeDrawer(Gravity.LEFT);
                }
                break;
            case R.id.layout_recharge:
                if (!MainUiManager.getInstance().isLoggedIn()) {
                    MainUiManager.getInstance().openLoginForResult(this, REQUEST_LOGIN);
                } else {
                    // When offline, the drawer and the badge stay as they are; when online,
                    // openMessage runs and the badge is hidden.
                    if (!NetworkUtil.isNetworkAvailable(this)) {
                        return;
                    } else {
                        MainUiManager.getInstance().openMessage(this);
                        badgeImage.setVisibility(View.GONE);
                        drawerLayout.closeDrawer(Gravity.LEFT);
                    }

                }
                break;
            case R.id.layout_invoice:
                if (!MainUiManager.getInstance().isLoggedIn()) {
                    MainUiManager.getInstance().openLoginForResult(this, REQUEST_LOGIN);
                } else {
                    MainUiManager.getInstance().openOrder(this);
                    drawerLayout.closeDrawer(Gravity.LEFT);
                }
                break;
            case R.id.layout_record:
                if (!MainUiManager.getInstance().isLoggedIn()) {
                    MainUiManager.getInstance().openLoginForResult(this, REQUEST_LOGIN);
                } else {
                    MainUiManager.getInstance().openFollowList(this);
                }
                break;
            case R.id.layout_orders:
                if (!MainUiManager.getInstance().isLoggedIn()) {
                    MainUiManager.getInstance().openLoginForResult(this, REQUEST_LOGIN);
                } else {
                    // A RESULT_OK from this screen resets loginText to the not-logged-in text in
                    // onActivityResult.
                    MainUiManager.getInstance().openSettingForResult(this, REQUEST_CHANGE_PHONE);
                    drawerLayout.closeDrawer(Gravity.LEFT);
                }
                break;
            default:
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases what onCreate and processLogic set up: the map view, the badge receiver and the
        // LocationManager lookup started by requestLocation.
        mapView.onDestroy();
        unregisterReceiver(badgeReceiver);
        LocationManager.getInstance().stopLocation();
        if (updateDialog != null) {
            updateDialog.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.log("======onResume=========");
        mapView.onResume();

        // loginText is refreshed on each resume, so it reflects the login state after the user
        // returns from another screen.
        if (MainUiManager.getInstance().isLoggedIn()) {
            loginText.setText(MainUiManager.getInstance().getUserPhone());

        } else {
            loginText.setText("未登录");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are ignored.
        if (resultCode == RESULT_OK) {

            switch (requestCode) {
                case REQUEST_LOGIN:
                    loginText.setText(MainUiManager.getInstance().getUserPhone());
                    if (NetworkUtil.isNetworkAvailable(this)) {
                        // The reload after login also requires the network.
                        requestMapList();
                    }

                    break;
                case REQUEST_CHANGE_PHONE:

                    loginText.setText(getResources().getString(R.string.nonelogin));

                    break;

                default:
                    break;
            }
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
        // Stops and destroys the location client on each pause.
        deactivate();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onFinish(String tag, int requestCode, Object response) {
        super.onFinish(tag, requestCode, response);

        switch (requestCode) {
            case REQUEST_MAP_LIST:

                // Non-null content replaces the static markets list, which is later passed to the
                // search fragment, and draws its markers; null content leaves both unchanged.
                MapListR responseObj = (MapListR) response;
                if (responseObj.getContent() != null) {
                    markets = responseObj.getContent().getMarkets();

                    showMarkers(markets);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onRequestErr(String tag, int requestCode, int errCode, String message) {
        super.onRequestErr(tag, requestCode, errCode, message);
        // The server message is shown as a toast after the base handling.
        ToastUtil.showToast(this, message, 0);
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back key press is consumed to show the exit confirmation instead of closing the
        // activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            //弹出Dialog
            showExitDialog();
            return true;
        } else
            return super.onKeyDown(keyCode, event);
    }
}
