/*
 * Order entry and payment screen for a fuel purchase. initView reads the station details, builds
 * gunMap from each oil's gun-number list to its oil name, and binds the views. processLogic
 * fetches page 1 of coupons, which onFinish stores, and applyCoupon picks the first coupon whose
 * threshold the amount meets. The pay button checks the invoice title, amount and gun number,
 * saves the invoice title on a background thread, and calls submitOrder. submitOrder maps the gun
 * to a product code and sends the create-order request. Its response starts Alipay or WeChat
 * payment by payType, and the coupon and gun pickers report back through onActivityResult.
 */
package com.melvero.lottorefueling.orderpay;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.melvero.lottorefueling.R;
import com.melvero.lottorefueling.base.datebase.bean.InvDbBean;
import com.melvero.lottorefueling.base.dialog.ConfirmDialog;
import com.melvero.lottorefueling.base.util.ToastUtil;
import com.melvero.lottorefueling.base.ui.BaseActivity;
import com.melvero.lottorefueling.drawerlayout.coupon.bean.MarketsBean;
import com.melvero.lottorefueling.drawerlayout.coupon.protocol.CouponR;
import com.melvero.lottorefueling.drawerlayout.coupon.protocol.CouponRequest;
import com.melvero.lottorefueling.drawerlayout.coupon.protocol.CouponRequestBean;
import com.melvero.lottorefueling.drawerlayout.order.OrderNavigator;
import com.melvero.lottorefueling.integration.AppPreferences;
import com.melvero.lottorefueling.integration.RequestQueueManager;
import com.melvero.lottorefueling.mainui.bean.OilBean;
import com.melvero.lottorefueling.mainui.bean.OilDetailBean;
import com.melvero.lottorefueling.orderpay.bean.OilParmBean;
import com.melvero.lottorefueling.orderpay.protocol.CreateOrderR;
import com.melvero.lottorefueling.orderpay.protocol.CreateOrderRequest;
import com.melvero.lottorefueling.orderpay.protocol.CreateOrderRequestBean;
import com.melvero.lottorefueling.thirdparty.sdk.alipay.AlipayPayHelper;
import com.melvero.lottorefueling.thirdparty.pay.WxPay;
import com.valvitec.wzframe.util.NetworkUtil;
import com.valvitec.wzframe.request.RequestResult;
import com.valvitec.wzframe.util.KeyboardUtil;
import com.valvitec.wzframe.price.PriceUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * @Class:OrderPayActivity
 * @Description:填写支付信息界面
 */
public class OrderPayActivity extends BaseActivity implements
                                                  android.os.Handler.Callback, View.OnClickListener
{
    /**
     * gunLayout is a click target and also the anchor that the invoice-title popup drops down
     * from.
     */
    RelativeLayout gunLayout;
    private RelativeLayout couponLayout;
    private ListView invoiceTitleListView;
    /** EditText */
    private EditText amountEdit;
    EditText invoiceEdit;
    /** TextView */
    private TextView gunNoText, couponEmptyText, couponText, oilNameText;
    /** Button */
    private Button payButton;
    CheckBox invoiceCheck;

    /**
     * REQ_COUPON and REQ_CREATE_ORDER are the "where" tags given to network requests and matched
     * in onFinish. REQ_COUPON_SELECT and REQ_GUN_SELECT are activity request codes matched in
     * onActivityResult.
     */
    private final int REQ_COUPON = 888;// 优惠券
    private final int REQ_CREATE_ORDER = 333, REQ_COUPON_SELECT = 555, REQ_GUN_SELECT = 66;
    /**
     * This page number is sent as a string in the coupon request, and processLogic resets it to 1.
     */
    private int page = 1;
    OilParmBean orderParm;
    /**
     * amount and invoiceTitle are snapshots of the input fields, taken again at the start of every
     * onClick.
     */
    String amount = "", invoiceTitle = "";
    /**
     * couponPrice holds whole yuan as a string. productId first receives the matching oil name
     * from gunMap in submitOrder, then is replaced there by a product code.
     */
    private String gunNo = "", couponPrice = "", couponCode = "", productId;
    /**
     * Each key is one oil's list of gun numbers and each value is that oil's name. As List keys,
     * they are compared by content.
     */
    private Map<List<String>, String> gunMap = new HashMap<List<String>, String>();
    private List<MarketsBean> markets;
    /**
     * 201 selects Alipay and 202 selects WeChat Pay in the create-order response handling.
     */
    private int payType = 201;
    /**
     * Both are filled from the create-order response.
     */
    String orderId = "", orderUpdateTime = "";
    /**
     * After applyCoupon this holds at most one coupon, because the loop breaks right after the
     * first add.
     */
    private List<MarketsBean> selectedMarkets = new ArrayList<MarketsBean>();
    // 发票抬头
    List<String> invTitles = new ArrayList<String>();
    private PopupWindow invoiceTitlePopup = null;
    private View listFooterView;
    private OilGunAdapter oilGunAdapter;
    private List<String> selectedGunKeys;
    /**
     * This handler is passed to AlipayPayHelper.pay.
     */
    private Handler handler = new PayResultHandler(this);
    /**
     * This listener is given to OilGunAdapter to receive the index of a tapped invoice title.
     */
    IndexSelectedListener callback = new OrderPayIndexSelectedListener(this);

    @Override
    public boolean handleMessage(Message msg) {
        Bundle data = msg.getData();
        switch(msg.what){
        // 选择发票抬头
            case 1:
                int selIndex = data.getInt("selIndex");
                invoiceEdit.setText(invTitles.get(selIndex));
                dismissInvoiceTitlePopup();
                break;
        }
        return false;
    }

    @Override
    protected void initView() {
        orderParm = new OilParmBean();
        // If the "oil_info" extra is missing, no view is bound and gunMap stays empty.
        OilDetailBean detail = (OilDetailBean) getIntent().getSerializableExtra("oil_info");

        if(detail != null){

            orderParm.setOilname(detail.getName());
            orderParm.setOil_id(detail.getUserid());

            List<OilBean> oils = detail.getOil();
            // Each oil's gun list becomes one key. Two oils with equal gun lists collapse into one
            // entry, and the later oil's name wins.
            gunMap.clear();
            for(int i = 0; i < oils.size(); i++){
                gunMap.put(oils.get(i).getOil_gun(), oils.get(i).getOil());
            }

            m_TitleTxt.setText(getResources().getString(R.string.oil_order));
            // 加油站名称
            oilNameText = getViewById(R.id.oil_station_name);
            // 加油金额
            amountEdit = getViewById(R.id.oil_order_price);
            // 油枪号
            gunNoText = getViewById(R.id.oil_gun_number_text);
            // 优惠券
            couponEmptyText = getViewById(R.id.oil_order_coupon);
            // 可抵用券
            couponText = getViewById(R.id.oil_coupon_text);
            // The empty-coupon label starts disabled until coupons are evaluated.
            couponEmptyText.setEnabled(false);
            // 开票
            invoiceCheck = getViewById(R.id.oil_order_invoice);
            // 发票抬头
            invoiceEdit = getViewById(R.id.oil_invoice_text);
            // 支付按钮
            payButton = getViewById(R.id.btn_oil_order_pay);
            // 油枪layout
            gunLayout = getViewById(R.id.layout_oil_gun);
            // 优惠券layout
            couponLayout = getViewById(R.id.oil_coupon_layout);

            collectGunKeys();
            // 优惠券
            markets = new ArrayList<MarketsBean>();
            oilNameText.setText(orderParm.getOilname());

            // Text saved earlier through AppPreferences.getSaveInvTime is prefilled into the
            // invoice field when it is not empty.
            if(!TextUtils.isEmpty(AppPreferences.getInstance().getSaveInvTime())){
                invoiceEdit.setText(AppPreferences.getInstance().getSaveInvTime());
            }
        }
    }

    @Override
    protected View setContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_oil_order_pay, container, false);
    }

    @Override
    protected void setOnClickListener() {
        invoiceEdit.setOnClickListener(this);
        couponLayout.setOnClickListener(this);
        payButton.setOnClickListener(this);
        couponText.setOnClickListener(this);
        gunLayout.setOnClickListener(this);
        // Besides the five clicks routed to onClick, the invoice text, invoice checkbox and amount
        // text each have their own listener class.
        invoiceEdit.addTextChangedListener(new SearchTextWatcher(this));
        invoiceCheck.setOnCheckedChangeListener(new InvoiceCheckedListener(this));
        amountEdit.addTextChangedListener(new AmountTextWatcher(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Canceled results and results without data are ignored.
        if(resultCode == RESULT_OK && data != null){
            switch(requestCode){
                case REQ_GUN_SELECT:
                    String gunNumber = data.getStringExtra("number");
                    gunNoText.setText(gunNumber);
                    break;
                case REQ_COUPON_SELECT:
                    // The returned price is converted by centsToYuanInt. A converted value of "0"
                    // clears the coupon code and the order's coupon, and shows the no-coupon text.
                    couponPrice = String.valueOf(PriceUtil.centsToYuanInt(data.getStringExtra("price")));
                    couponCode = data.getStringExtra("code");
                    if(couponPrice.equals("0")){
                        couponCode = "";
                        orderParm.setOilCoupon("");
                        couponText.setText(getResources().getString(R.string.no_coupon_text));
                    } else {
                        orderParm.setOilCoupon(couponPrice);
                        couponText.setText("可抵用" + couponPrice + "元");
                    }
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The inputs are captured on every click. The invoice header is taken only while
        // isOpenInvoice is true and is set to "" otherwise.
        amount = amountEdit.getText().toString().trim();
        gunNo = gunNoText.getText().toString();
        if(orderParm.isOpenInvoice()){
            invoiceTitle = invoiceEdit.getText().toString().trim();
            orderParm.setOilHeader(invoiceTitle);
        } else{
            orderParm.setOilHeader("");
        }
        Intent intent;
        switch(v.getId()){
            case R.id.btn_oil_order_pay:
                // Without a network, the pay button does nothing and shows no message.
                if(NetworkUtil.isNetworkAvailable(this)){
                    if(orderParm.isOpenInvoice()){
                        if(TextUtils.isEmpty(invoiceTitle)){
                            ToastUtil.show(getApplicationContext(), "发票抬头不能为空", 1);
                            return;
                        }
                        InvDbBean inv = new InvDbBean();
                        inv.setInv_title(invoiceTitle);
                        // The title is saved before checkOrderInput runs, so it is stored even
                        // when the amount or gun number is missing afterwards.
                        saveInvoice(inv);
                    }
                    if(checkOrderInput()){
                        // These values are copied into orderParm right before submitOrder, which
                        // reads price and gun number back from orderParm.
                        orderParm.setOilCoupon(couponPrice);
                        orderParm.setOilPrice(amount);
                        orderParm.setOilGunNo(gunNo);
                        submitOrder();
                    }
                }
                break;

            case R.id.oil_invoice_text:
                // Only the first tap on a non-focusable invoice field turns on touch focus and
                // shows the keyboard. Later taps do nothing here.
                if(!invoiceEdit.isFocusable()){
                    invoiceEdit.clearFocus();
                    invoiceEdit.setFocusableInTouchMode(true);
                    invoiceEdit.requestFocus();
                    showSoftInput(invoiceEdit);
                }
                break;

            case R.id.oil_coupon_text:
                intent = new Intent(this, CouponListActivity.class);
                // The amount is sent as the string form of PriceUtil.yuanToFen under
                // "input_price".
                intent.putExtra("input_price", "" + PriceUtil.yuanToFen(amount));
                startActivityForResult(intent, REQ_COUPON_SELECT);
                break;

            case R.id.oil_coupon_layout:
                intent = new Intent(this, OilGunNoSelectActivity.class);
                // The sorted, flattened gun-number list is sent as a Serializable extra under
                // "gun_no". The chosen number comes back under "number" for REQ_GUN_SELECT.
                intent.putExtra("gun_no", (Serializable) collectGunKeys());
                startActivityForResult(intent, REQ_GUN_SELECT);
                break;

            default:
                break;
        }
    }

    @Override
    public void onFinish(String tag, int where, Object obj) {
        super.onFinish(tag, where, obj);
        switch(where){
            // 获得优惠券
            case REQ_COUPON:
                CouponR response = (CouponR) obj;
                // An empty or null result only disables the empty label and keeps the earlier
                // markets. A non-empty result replaces the list's contents.
                if(response.getContent().getMarkets() == null || response.getContent().getMarkets().size() == 0){
                    couponEmptyText.setEnabled(false);
                } else {
                    markets.clear();
                    markets.addAll(response.getContent().getMarkets());
                }
                break;

            case REQ_CREATE_ORDER:
                CreateOrderR orderR = (CreateOrderR) obj;
                // total is the server price passed through centsToYuan, and it is formatted to the
                // fen (two decimal places) for the Alipay call.
                double total = Double.parseDouble(PriceUtil.centsToYuan(orderR.getContent().getPrice()));
                // orderId is used both as the Alipay trade number and as the suffix of the payment
                // subject.
                orderId = orderR.getContent().getOrderid();
                orderUpdateTime = orderR.getContent().getUpdatetime();

                // For Alipay, total is formatted with "%.2f". For example, 12.5 becomes "12.50".
                if(payType == 201)
                    AlipayPayHelper.getInstance().pay(
                        this,
                        handler,
                        getResources().getString(R.string.oil_station_name),
                        getResources().getString(R.string.oil_order_sub) + orderId,
                        String.format("%.2f", total),
                        orderId
                    );
                else if(payType == 202){
                    // 一些检查
                    if(!WxPay.getInstance(getApplicationContext()).api.isWXAppInstalled()){
                        // When WeChat is not installed, the toast is shown and the method returns
                        // before any payment is sent.
                        ToastUtil.show(this, getResources().getString(R.string.wechat_not_install), 1);
                        return;
                    }

                    // 发起微信支付
                    String oidStr = orderR.getContent().getOrderid();
                    // The timestamp is in whole seconds. For example, 12345678 ms gives "12345".
                    Long timestamp = System.currentTimeMillis() / 1000;
                    String strTimeStamp = timestamp + "";

                    WxPay.getInstance(getApplicationContext()).sendPay(oidStr, strTimeStamp);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void processLogic() {
        if(NetworkUtil.isNetworkAvailable(this)){
            page = 1;
            requestCoupon(REQ_COUPON);
        }
    }

    @Override
    public boolean onRequestErr(String tag, int where, int errCode, String errMsg) {
        super.onRequestErr(tag, where, errCode, errMsg);
        // Every error except code -11 is shown as a toast. The method returns false either way.
        if(errCode != -11){
            ToastUtil.show(getApplicationContext(), errMsg, 0);
        }
        return false;
    }

    /**
     * @Title: requestCoupon
     * @Description: 请求优惠券
     * @param where 请求标识
     */
    private void requestCoupon(int where) {
        CouponRequestBean request = new CouponRequestBean();
        // The request carries the current user id and the page number as a string.
        request.id = OrderNavigator.getInstance().getUserId();
        request.page = String.valueOf(page);
        // If filter() rejects the request, nothing is sent and nothing is shown.
        RequestResult checkRst = request.filter();
        if(checkRst.success){
            CouponRequest coupon = new CouponRequest(RequestQueueManager.getInstance()
                .getRequestQueue(), this, request, "coupon", where);
            // run() sends the request. The response comes back through onFinish with the given
            // where tag.
            coupon.run();
        }
    }

    private void saveInvoice(InvDbBean inv) {
        // The database write runs on a new thread so the UI thread is not blocked.
        InvoiceSaveTask invSave = new InvoiceSaveTask(this, inv);
        new Thread(invSave).start();
    }

    void applyCoupon(String price) {
        // Markets are scanned in order, and the first one whose fulsum is at or below
        // yuanToFen(price) is chosen. Each earlier miss switches to the empty state, but a later
        // match overrides it. For example, if yuanToFen gives 3000 and the fulsums are "5000" then
        // "2000", the second coupon is chosen. With no markets, the loop leaves the previous state
        // unchanged.
        selectedMarkets.clear();

        try{
            for(int i = 0; i < markets.size(); i++){
                if(PriceUtil.yuanToFen(price) >= Double.parseDouble(markets.get(i)
                    .getFulsum())){
                    couponCode = markets.get(i).getCode();
                    couponText.setVisibility(View.VISIBLE);
                    couponEmptyText.setVisibility(View.GONE);
                    couponText.setEnabled(true);
                    selectedMarkets.add(markets.get(i));
                    // couponPrice is taken from selectedMarkets[0], which at this point is the
                    // market just added.
                    couponPrice = "" + PriceUtil.centsToYuanInt(selectedMarkets.get(0).getPrice());
                    orderParm.setOilCoupon(couponPrice);
                    couponText.setText("可抵用" + couponPrice + "元");
                    break;
                } else{
                    couponText.setVisibility(View.GONE);
                    couponEmptyText.setVisibility(View.VISIBLE);
                    couponCode = "";
                    couponEmptyText.setEnabled(false);
                    couponEmptyText.setText("暂无可用优惠券");
                }
            }
        } catch(Exception e){
            // Any parse or conversion failure stops the scan and leaves whatever state the loop
            // had already set.
            e.printStackTrace();
        }
    }

    // 选择发票抬头
    final void showInvoiceTitlePopup() {
        loadInvTitles();
        // With no saved titles, any open popup is closed and nothing is shown.
        if(invTitles == null || invTitles.size() == 0){
            dismissInvoiceTitlePopup();// 没有发票抬头时不用显示popwindow
        } else{
            // The popup, its list and its adapter are built once, and later calls only refresh the
            // adapter over the refilled invTitles. -1 and -2 are MATCH_PARENT width and
            // WRAP_CONTENT height.
            if(invoiceTitlePopup == null){
                View layout = LayoutInflater.from(this).inflate(R.layout.layout_gun_no, null);
                invoiceTitleListView = (ListView) layout.findViewById(R.id.gun_list_listview);
                listFooterView = LayoutInflater.from(this)
                    .inflate(R.layout.gun_no_item_footer, null);
                invoiceTitleListView.addFooterView(listFooterView);
                oilGunAdapter = new OilGunAdapter(this, invTitles, callback);
                invoiceTitleListView.setAdapter(oilGunAdapter);
                invoiceTitlePopup = new PopupWindow(layout, -1, -2);
                // A background drawable is set so that setOutsideTouchable can dismiss the popup
                // on taps outside it.
                invoiceTitlePopup.setBackgroundDrawable(new BitmapDrawable());
            } else{
                oilGunAdapter.notifyDataSetChanged();
            }
            invoiceTitlePopup.setOutsideTouchable(true);
            invoiceTitlePopup.showAsDropDown(gunLayout);
            // The item and footer listeners are attached again each time the popup is shown.
            invoiceTitleListView.setOnItemClickListener(new OrderPayItemClickListener(this));
            listFooterView.setOnClickListener(new OrderPayClickListener(this));
        }

    }

    final void showConfirmDialog() {
        ConfirmDialog dialog = new ConfirmDialog(this, getResources().getString(R.string.oil_order_prompt),
            2);
        // The confirm and dismiss listeners both receive the dialog so they can act on it.
        dialog.setButtonListeners(new ConfirmDialogClickListener(this, dialog), new DismissDialogClickListener(
            this, dialog));
    }

    /**
     * 加载发票列表信息
     */
    private List<String> loadInvTitles() {
        // The list is cleared in place rather than reassigned, so the instance shared with
        // oilGunAdapter stays current.
        invTitles.clear();

        // Titles are read from OilOrderManager on every call, so the popup reflects the latest
        // saved invoices.
        List<InvDbBean> invs = OilOrderManager.getInstance().loadInvoices();

        if(invs.size() == 0 || invs == null) return invTitles;

        for(int i = 0; i < invs.size(); i++){
            String title = invs.get(i).getInv_title();
            invTitles.add(title);
        }

        return invTitles;
    }

    /**
     * @Title: collectGunKeys
     * @Description: 获取所有的油枪号
     * @return 排序后的油枪号列表
     */
    private List<String> collectGunKeys() {
        // All gun lists are flattened into one list and sorted as strings, so "10","2","9" stays
        // in that order. Numbers that appear under several oils are kept as duplicates.
        List<String> gunNoList = new ArrayList<String>();
        Iterator<Map.Entry<List<String>, String>> iterator = gunMap.entrySet().iterator();
        while(iterator.hasNext()){
            Map.Entry<List<String>, String> entry = iterator
                .next();
            // After the loop, selectedGunKeys holds the last key the map iterated.
            selectedGunKeys = entry.getKey();
            gunNoList.addAll(selectedGunKeys);
        }
        Collections.sort(gunNoList);
        return gunNoList;
    }

    /**
     * @Title: submitOrder
     * @Description: 提交订单
     */
    private void submitOrder() {
        // productId becomes the oil name of a key that contains gunNo. If several keys match, the
        // last one iterated wins.
        if(gunMap.size() > 0){
            Iterator<Map.Entry<List<String>, String>> iterator = gunMap.entrySet().iterator();
            while(iterator.hasNext()){
                Map.Entry<List<String>, String> entry = iterator.next();
                List<String> key = entry.getKey();
                for(int i = 0; i < key.size(); i++){
                    String keyStr = key.get(i);
                    if(keyStr.equals(gunNo)) productId = gunMap.get(key);
                }
            }
        }
        // priceFen carries the fuel amount from yuanToFen and stays empty when no amount was
        // set.
        String priceFen = "";
        if(!TextUtils.isEmpty(orderParm.getOilPrice())) priceFen = String.valueOf(PriceUtil
            .yuanToFen(orderParm.getOilPrice()));
        CreateOrderRequestBean request;
        request = new CreateOrderRequestBean();
        request.id = OrderNavigator.getInstance().getUserId();
        request.companyid = orderParm.getOil_id();
        // The coupon code comes from applyCoupon or the coupon picker, and the invoice header is
        // "" when no invoice is requested.
        request.price = priceFen;
        request.oil_gun = orderParm.getOilGunNo();
        request.code = couponCode;
        request.inv = orderParm.getOilHeader();
        request.pay_type = String.valueOf(payType);
        // The oil name is mapped to a product code: a name containing "92#" gives "1", "95#" gives
        // "2", "柴油" gives "3", and any other name gives "". The checks run in that order, so
        // "92#汽油" gives "1".
        if(productId.contains("92#")){
            productId = "1";
        } else if(productId.contains("95#")){
            productId = "2";
        } else if(productId.contains("柴油")){
            productId = "3";
        } else{
            productId = "";
        }
        request.productid = productId;

        // 检查参数
        RequestResult checkRst = request.filter();
        // On a failed check, filter's message is shown and no order request is sent.
        if(!checkRst.success){
            // checkRst.data holds the message shown to the user.
            ToastUtil.show(this, checkRst.data, 0);
        } else{
            CreateOrderRequest order = new CreateOrderRequest(RequestQueueManager.getInstance()
                .getRequestQueue(), this, request, "create", REQ_CREATE_ORDER);
            order.run();
        }
    }

    /**
     * @Title: checkOrderInput
     * @Description: 检查输入信息
     * @return boolean true : 信息符合要求可以提交；false：有信息结果
     */
    private boolean checkOrderInput() {
        // The amount is checked before the gun number, and only the first missing field is
        // reported.
        if(TextUtils.isEmpty(amount)){
            ToastUtil.show(getApplicationContext(), "请输入加油金额", 0);
        } else if(TextUtils.isEmpty(gunNo)){
            ToastUtil.show(getApplicationContext(), "请选择油枪号", 0);
        } else{
            return true;
        }
        return false;
    }

    // 关闭发票抬头弹窗
    public void dismissInvoiceTitlePopup() {
        // This does nothing when the popup was never created or is already hidden.
        if(invoiceTitlePopup != null && invoiceTitlePopup.isShowing()) invoiceTitlePopup.dismiss();
    }

    // 显示软键盘
    public void showSoftInput(EditText editTxt) {
        KeyboardUtil.showSoftInput(this, editTxt, 100L);
    }
}
