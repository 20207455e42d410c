/*
 * Holds one shared instance that starts the pay and success screens and reads or clears the saved
 * invoice titles. Screens get the order data as intent extras: the fuel detail under "oil_info",
 * and the pay parameters, flag and order id under "parm", "flag" and "orderid". The invoice
 * methods open the invoice database with the context stored by initContext, so that must be called
 * first, and they close it after each use.
 */
package com.melvero.lottorefueling.orderpay;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

import com.melvero.lottorefueling.AppDataManager;
import com.melvero.lottorefueling.base.datebase.InvoiceDatabase;
import com.melvero.lottorefueling.base.datebase.bean.InvDbBean;
import com.melvero.lottorefueling.mainui.bean.OilDetailBean;
import com.melvero.lottorefueling.orderpay.bean.OilParmBean;
import com.melvero.lottorefueling.thirdparty.zxing.CaptureActivity;

import java.util.List;

public class OilOrderManager {

    /**
     * Created on the first getInstance call and reused after that.
     */
    private static OilOrderManager instance = null;
    private Context context;
    /**
     * Last list returned by loadInvoices, replaced on each call.
     */
    private List<InvDbBean> invoiceList = null;

    public static OilOrderManager getInstance() {
        if (null == instance) {
            instance = new OilOrderManager();
        }
        return instance;
    }

    /**
     * 启动支付完成页
     * @param activity 调用者
     * @param parm  支付参数
     * @param orderId 订单id
     * @param flag 传给支付完成页的flag
     * @param requestCode 请求code
     */
    public void startSuccessForResult(AppCompatActivity activity, OilParmBean parm, String orderId, int flag,int requestCode){
        Intent intent = new Intent(activity, OilSucessActivity.class);
        intent.putExtra("parm",parm);
        intent.putExtra("flag",flag);
        intent.putExtra("orderid",orderId);
        // The result comes back to the caller's onActivityResult with this requestCode.
        activity.startActivityForResult(intent, requestCode);
    }

    public void bindSuccessActivity(OilSucessActivity activity){
        AppDataManager.getInstance().setSuccessActivity(activity);
    }

    public void startOrderPay(CaptureActivity activity, OilDetailBean oilDetailBean){
        Intent intent = new Intent(activity, OrderPayActivity.class);
        intent.putExtra("oil_info", oilDetailBean);
        activity.startActivity(intent);
    }

    /**
     * 初始化Context
     */
    public boolean initContext(Context context) {
        this.context = context;
        // Returns false in every case.
        return false;
    }
    /**
     * 清空发票抬头缓存
     */
    public void clearInvoiceCache() {
        InvoiceDatabase invDb = InvoiceDatabase.getInstance(context);
        invDb.open();
        invDb.clearAll();
        invDb.close();
    }

    /**
     * 获取发票抬头列表
     */
    public List<InvDbBean> loadInvoices() {
        InvoiceDatabase invDb = InvoiceDatabase.getInstance(context);
        invDb.open();
        invoiceList = invDb.queryAll();
        invDb.close();
        return invoiceList;
    }

    /**
     * 获取用户uid
     */
    public String getUserId() {
        return AppDataManager.getInstance().getUserId();
    }
}
