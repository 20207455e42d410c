/*
 * Inserts one invoice title bean into the local invoice database, then stores the save time for
 * the activity's current invoice title in the app preferences.
 */
package com.melvero.lottorefueling.orderpay;

import com.melvero.lottorefueling.base.datebase.InvoiceDatabase;
import com.melvero.lottorefueling.base.datebase.bean.InvDbBean;
import com.melvero.lottorefueling.integration.AppPreferences;

/**
 * 类描述：结算页面勾选发票，将发票抬头保存至本地
 */
class InvoiceSaveTask implements Runnable{

    final OrderPayActivity activity;
    final InvDbBean bean;
    InvoiceSaveTask(OrderPayActivity activity,InvDbBean bean){
        this.activity = activity;
        this.bean = bean;
    }

    @Override
    public void run() {
        InvoiceDatabase db = InvoiceDatabase.getInstance(activity);
        db.open();
        synchronized (InvoiceDatabase.busy){
            // The shared busy flag guards the insert: if it is already true, the insert is
            // skipped, but the save time below is still written.
            if(InvoiceDatabase.busy.compareAndSet(false,true)){
                db.insert(bean);
                InvoiceDatabase.busy.set(false);
            }
        }
        AppPreferences.getInstance().setSaveInvTime(activity.invoiceTitle);
    }
}
