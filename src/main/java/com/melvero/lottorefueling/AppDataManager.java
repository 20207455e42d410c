/*
 * Gives the main screen one entry point for login state, navigation and payment, and forwards each
 * call to the singleton of the part that does the work, so screens don't reach those managers
 * directly. The instance is made on the first getInstance call and kept for the rest of the
 * process. That makes the LocationProvider it owns the one object every caller of getLocationInfo
 * shares. Most methods start a screen from the activity passed in. The ForResult ones pass the
 * caller's requestCode on, so the caller must match that code when the result comes back.
 */
package com.melvero.lottorefueling;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AppCompatActivity;

import com.melvero.lottorefueling.drawerlayout.DrawerFacade;
import com.melvero.lottorefueling.drawerlayout.user.UserManager;
import com.melvero.lottorefueling.mainui.MainActivity;
import com.melvero.lottorefueling.mainui.callback.ActionCallback;
import com.melvero.lottorefueling.map.LocationProvider;
import com.melvero.lottorefueling.orderpay.OilOrderManager;
import com.melvero.lottorefueling.orderpay.OilSucessActivity;
import com.melvero.lottorefueling.orderpay.bean.OilParmBean;
import com.melvero.lottorefueling.softupdate.SoftUpdateManager;
import com.melvero.lottorefueling.softupdate.bean.SoftUpdateInfo;
import com.melvero.lottorefueling.thirdparty.zxing.CaptureActivity;

/**
 * The hub between the main screen and the other parts: each call is forwarded to the part that
 * does it. It holds the current location and the bound success screen.
 */
public class AppDataManager {
    /**
     * Created on first use by getInstance and never reset, so it lives as long as the process.
     */
    private static AppDataManager instance = null;
    /**
     * Made once with the manager; getLocationInfo always returns this same object, so all callers
     * see one shared instance.
     */
    private final LocationProvider location = new LocationProvider();
    /**
     * Set by setSuccessActivity; holds that activity until it is replaced.
     */
    private OilSucessActivity successActivity;

    public static AppDataManager getInstance() {
        if (instance == null) {
            instance = new AppDataManager();
        }
        return instance;
    }

    /** Logs the saved user in again; the callback hears of it. */
    public void autoLogin(Context context, ActionCallback callback) {
        UserManager.getInstance().init(context, callback);
    }

    /** The pay item: the scan screen. */
    public void openCapture(FragmentActivity activity) {
        // Started directly with an explicit intent and not for a result, so no scan outcome comes
        // back to this activity through onActivityResult.
        activity.startActivity(new Intent(activity, CaptureActivity.class));
    }

    /** Login, for a result. */
    public void openLoginForResult(FragmentActivity activity, int requestCode) {
        DrawerFacade.getInstance().openLoginForResult(activity, requestCode);
    }

    /** Messages. */
    public void openMessage(FragmentActivity activity) {
        DrawerFacade.getInstance().openMessage(activity);
    }

    /** Settings, for a result: RESULT_OK is a logout. */
    public void openSettingForResult(FragmentActivity activity, int requestCode) {
        UserManager.getInstance().startSettingActivity(activity, requestCode);
    }

    /** Followed stations. */
    public void openFollowList(MainActivity activity) {
        DrawerFacade.getInstance().openFollowList(activity);
    }

    /** My coupons. */
    public void openCoupon(MainActivity activity) {
        DrawerFacade.getInstance().openCoupon(activity);
    }

    /** The invoice item: my orders. */
    public void openOrder(FragmentActivity activity) {
        DrawerFacade.getInstance().openOrder(activity);
    }

    public void startPayment(AppCompatActivity activity, OilParmBean oilParm, String sn, int price, int layerType) {
        // All five arguments go to OilOrderManager unchanged, together with the calling activity
        // that the result will return to.
        OilOrderManager.getInstance().startSuccessForResult(activity, oilParm, sn, price, layerType);
    }

    public void setSuccessActivity(OilSucessActivity activity) {
        // Replaces any earlier screen; passing null clears the reference, so the manager no longer
        // holds that activity.
        successActivity = activity;
    }

    public boolean isLoggedIn() {
        // This getter and the two below ask UserManager on every call, so their answers follow the
        // current login and nothing is cached here.
        return UserManager.getInstance().isLoggedIn();
    }

    /** The signed-in phone. */
    public String getUserPhone() {
        // UserManager keeps the phone number as the username.
        return UserManager.getInstance().getUsername();
    }

    public String getUserId() {
        return UserManager.getInstance().getUserId();
    }

    public LocationProvider getLocationInfo() {
        return location;
    }

    public SoftUpdateInfo getSoftUpdateInfo() {
        // Not cached here; each call returns what SoftUpdateManager holds at that moment.
        return SoftUpdateManager.getInstance().getUpdateInfo();
    }
}
