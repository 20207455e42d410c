/*
 * Application subclass that exposes its instance statically and sets up services for the whole
 * process. onCreate stores the instance, loads the request secret into RequestConfig and starts
 * JPush and Bugly crash reporting. Setup of the frame, location, cache, request queue and crash
 * handler lives in initComponents, which onCreate does not call.
 */
package com.melvero.lottorefueling.integration;

import android.app.Application;

import cn.jpush.android.api.JPushInterface;

import com.tencent.bugly.crashreport.CrashReport;
import com.valvitec.wzframe.app.AppInfo;
import com.valvitec.wzframe.config.FrameConfig;
import com.valvitec.wzframe.crash.CrashHandler;
import com.valvitec.wzframe.location.LocationManager;
import com.valvitec.wzframe.request.RequestConfig;
import com.valvitec.wzframe.storage.cache.CacheManager;

public class MyApplication extends Application {
    private static MyApplication instance;

    public static MyApplication getInstance() {
        return instance;
    }

    public void initComponents() {
        FrameConfig.getInstance().init(getApplicationContext());
        LocationManager.getInstance().isAvailable(getApplicationContext());
        CacheManager.getInstance().init(getApplicationContext());
        // The local crash handler is installed only when request-queue and AppInitializer setup
        // reports success.
        if (RequestQueueManager.getInstance().initialize(getApplicationContext())) {
            CrashHandler.getInstance().init(getApplicationContext());
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        RequestConfig.secret = AppInfo.getSecret(getApplicationContext());
        JPushInterface.setDebugMode(true);
        JPushInterface.init(this);
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true);
    }
}
