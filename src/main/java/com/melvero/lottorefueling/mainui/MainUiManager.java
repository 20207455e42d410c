package com.melvero.lottorefueling.mainui;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;

import com.melvero.lottorefueling.AppDataManager;
import com.melvero.lottorefueling.mainui.callback.ActionCallback;
import com.melvero.lottorefueling.map.LocationProvider;
import com.melvero.lottorefueling.softupdate.bean.SoftUpdateInfo;
import com.melvero.lottorefueling.thirdparty.zxing.CaptureActivity;

/**
 * Lazily created singleton that forwards every call to AppDataManager, so screens in this package
 * depend only on this class.
 */
public class MainUiManager
{

    private static MainUiManager instance = null;

    /**
     * Creates the instance on first call and returns the same one afterwards.
     */
    public static MainUiManager getInstance()
    {
        if (instance == null)
            instance = new MainUiManager();
        return instance;
    }

    public void registerListener(Context context, ActionCallback actionCallback)
    {
        AppDataManager.getInstance().registerListener(context, actionCallback);
    }

    public void startLocating(FragmentActivity context)
    {
        AppDataManager.getInstance().startLocating(context);
    }

    public void startLocatingForResult(FragmentActivity context, int requestCode)
    {
        AppDataManager.getInstance().startLocatingForResult(context, requestCode);
    }

    /**
     * Pair each attach with detachMainActivity when the activity goes away.
     */
    public void attachMainActivity(MainActivity mainActivity)
    {
        AppDataManager.getInstance().attachMainActivity(mainActivity);
    }

    /**
     * The web view is started from the given CaptureActivity, which also acts as the Context for
     * the Intent.
     */
    public void openUserWebview(CaptureActivity context)
    {
        Intent intent = new Intent(context, UserWebviewActivity.class);
        context.startActivity(intent);
    }

    /**
     * Always returns true; the context is not read.
     */
    public boolean isSupported(Context context)
    {
        return true;
    }

    public LocationProvider getLocationInfo()
    {
        return AppDataManager.getInstance().getLocationInfo();
    }

    public void stopLocating(FragmentActivity context)
    {
        AppDataManager.getInstance().stopLocating(context);
    }

    public void stopLocatingForResult(FragmentActivity context, int requestCode)
    {
        AppDataManager.getInstance().stopLocatingForResult(context, requestCode);
    }

    public void detachMainActivity(MainActivity mainActivity)
    {
        AppDataManager.getInstance().detachMainActivity(mainActivity);
    }

    public void showUpdateDialog(FragmentActivity fragmentActivity)
    {
        AppDataManager.getInstance().showUpdateDialog(fragmentActivity);
    }

    public boolean isLoggedIn()
    {
        return AppDataManager.getInstance().isLoggedIn();
    }

    public String getUserToken()
    {
        return AppDataManager.getInstance().getUserToken();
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
