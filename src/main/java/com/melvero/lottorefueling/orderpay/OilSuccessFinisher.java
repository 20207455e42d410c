/*
 * Runs on the success screen: registers it with AppDataManager through OilOrderManager, then
 * finishes it.
 */
package com.melvero.lottorefueling.orderpay;

/**
 * 类描述：加油成功页面关闭任务
 */
class OilSuccessFinisher implements Runnable{

    final OilSucessActivity activity;
    OilSuccessFinisher(OilSucessActivity activity){
        this.activity = activity;
    }

    @Override
    public void run() {
        OilOrderManager.getInstance().bindSuccessActivity(activity);
        activity.finish();
    }
}
