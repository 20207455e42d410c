/*
 * A lazily created singleton that gives main-UI code one entry point for login, page opening,
 * location and user queries. Nearly all of these calls are handed straight to AppDataManager's
 * singleton. getInstance has no locking: the first call creates the instance and later calls
 * return that same one.
 */
package com.melvero.lottorefueling.mainui;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.melvero.lottorefueling.AppDataManager;
import com.melvero.lottorefueling.mainui.callback.ActionCallback;
import com.melvero.lottorefueling.map.LocationProvider;
import com.melvero.lottorefueling.softupdate.bean.SoftUpdateInfo;
import com.melvero.lottorefueling.thirdparty.zxing.CaptureActivity;

public class MainUiManager
{

    private static MainUiManager instance = null;

    public static MainUiManager getInstance()
    {
        if (instance == null)
            instance = new MainUiManager();
        return instance;
    }

    public void autoLogin(Context context, ActionCallback actionCallback)
    {
        AppDataManager.getInstance().autoLogin(context, actionCallback);
    }

    public void openCapture(FragmentActivity context)
    {
        AppDataManager.getInstance().openCapture(context);
    }

    public void openLoginForResult(FragmentActivity context, int requestCode)
    {
        AppDataManager.getInstance().openLoginForResult(context, requestCode);
    }

    public void openFollowList(MainActivity mainActivity)
    {
        AppDataManager.getInstance().openFollowList(mainActivity);
    }

    /**
     * Unlike the delegating methods, this one builds the Intent itself and starts
     * UserWebviewActivity from the given capture screen.
     */
    public void openUserWebview(CaptureActivity context)
    {
        Intent intent = new Intent(context, UserWebviewActivity.class);
        context.startActivity(intent);
    }

    /**
     * The context is ignored and the answer is always true.
     */
    public boolean isSupported(Context context)
    {
        return true;
    }

    /**
     * MarketNavigateListener reads the user's current location from this provider to set a route's
     * start point.
     */
    public LocationProvider getLocationInfo()
    {
        return AppDataManager.getInstance().getLocationInfo();
    }

    public void openMessage(FragmentActivity context)
    {
        AppDataManager.getInstance().openMessage(context);
    }

    public void openSettingForResult(FragmentActivity context, int requestCode)
    {
        AppDataManager.getInstance().openSettingForResult(context, requestCode);
    }

    public void openCoupon(MainActivity mainActivity)
    {
        AppDataManager.getInstance().openCoupon(mainActivity);
    }

    public void openOrder(FragmentActivity fragmentActivity)
    {
        AppDataManager.getInstance().openOrder(fragmentActivity);
    }

    public boolean isLoggedIn()
    {
        return AppDataManager.getInstance().isLoggedIn();
    }

    public String getUserPhone()
    {
        return AppDataManager.getInstance().getUserPhone();
    }

    public String getUserId()
    {
        return AppDataManager.getInstance().getUserId();
    }

	public SoftUpdateInfo getSoftUpdateInfo() {
		return AppDataManager.getInstance().getSoftUpdateInfo();
	}
}
