/*
 * Holds the current user for the whole process. loadSavedUser restores the UserBean from
 * AppPreferences when a last user id is recorded. init then logs in automatically with the cached
 * credentials if the user is not yet marked as logged in. The reply reaches onFinish, which fills
 * userInfo, sets the login flag, saves the bean and fires the callback, so loadSavedUser must run
 * before init or there is no user to log in.
 */
package com.melvero.lottorefueling.drawerlayout.user;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.melvero.lottorefueling.AppDataManager;
import com.melvero.lottorefueling.drawerlayout.user.bean.UserBean;
import com.melvero.lottorefueling.drawerlayout.user.protocol.LoginR;
import com.melvero.lottorefueling.drawerlayout.user.protocol.LoginRequest;
import com.melvero.lottorefueling.drawerlayout.user.protocol.LoginRequestBean;
import com.melvero.lottorefueling.integration.AppPreferences;
import com.melvero.lottorefueling.integration.RequestQueueManager;
import com.melvero.lottorefueling.mainui.MainActivity;
import com.melvero.lottorefueling.mainui.callback.ActionCallback;
import com.melvero.lottorefueling.map.LocationProvider;
import com.valvitec.wzframe.request.RequestListener;
import com.valvitec.wzframe.request.RequestResult;

/**
 * 用户信息项
 *
 * 登陆成功后，会将username和userpwd缓存
 *
 * 使用方式：
 * 1.用来判断是否已经登录，使用UserManager.getInstance().isLoggedIn()
 * 2.用来获取用户ID，使用UserManager.getInstance().getUserId()
 */
public class UserManager implements RequestListener {

    /**
     * Stays null until loadSavedUser sets it; UserLoadTask reads it from here.
     */
    Context context;
    Handler userHandler;
    Runnable loadUserTask;

    /**
     * 用户--用户保存用户信息
     */
    UserBean user = null;
    /**
     * Set by init and invoked after a successful automatic login; when it is null, nobody is
     * notified.
     */
    private ActionCallback callback;
    private static UserManager instance = null;
    /**
     * Passed to LoginRequest as threadFlag so that onFinish can tell the login reply apart from
     * other requests.
     */
    private final int GETUSER = 0;

    public UserManager() {
        loadUserTask = new UserLoadTask(this);

        userHandler = new UserLoadHandler(this);
    }

    /**
     * Creates the single instance on the first call; every later call returns that same object.
     */
    public static UserManager getInstance() {
        if (instance == null) {
            instance = new UserManager();
        }
        return instance;
    }


    public void init(Context context, ActionCallback callback) {
        this.callback = callback;

        // Automatic login runs only for a restored user who is not already flagged as logged in
        // and who still has both a username and a password. After logout both are "", so nothing
        // is sent.
        if(null != user && !user.m_bIsLogin && !TextUtils.isEmpty(user.username)
                && !TextUtils.isEmpty(user.userpwd)) {
            autoLogin(user.username, user.userpwd);
        }
    }

    private void autoLogin(String username, String userpwd) {
        LoginRequestBean bean = new LoginRequestBean();
        bean.username = username;
        bean.password = userpwd;
        bean.cityname = getLocationInfo().getLocation().getCity_name();

        // LoginRequestBean.filter always succeeds, so the request is sent every time this point is
        // reached.
        RequestResult result = bean.filter();
        if(result.success){
            // The thread name "auto" and the GETUSER flag route the reply back to this object's
            // onFinish.
            LoginRequest request = new LoginRequest(RequestQueueManager.getInstance().getRequestQueue(), this, bean, "auto", GETUSER);
            request.run();
        }
    }

    public void startMainActivity(FragmentActivity activity) {
        Intent i = new Intent(activity, MainActivity.class);
        activity.startActivity(i);
    }

    public void startLoginActivity(FragmentActivity activity, int requestCode) {
        Intent i = new Intent(activity, LoginActivity.class);
        activity.startActivityForResult(i, requestCode);
    }

    public void saveUser(UserBean userBean) {
        // The last user id is rewritten only when there was no user or the username changed. For
        // example, saving "user1" over "user1" keeps the stored id, while saving "user2" over
        // "user1" replaces it with user2's userInfo id.
        if(null == user || !user.username.equals(userBean.username)) {
            AppPreferences.getInstance().setLastUserId(userBean.userInfo.getId());
        }
        user = userBean;
        AppPreferences.getInstance().saveUser(user);
    }

    public boolean loadSavedUser(Context context) {
        this.context = context;

        // The user is restored only when a last user id exists. If no stored bean is found, the id
        // is cleared so the next start skips this lookup. The method always returns true.
        if (!TextUtils.isEmpty(AppPreferences.getInstance().getLastUserId())) {
            user = AppPreferences.getInstance().getUser();
            if (null == user) {
                AppPreferences.getInstance().setLastUserId("");
            }
        }

        return true;
    }

    public LocationProvider getLocationInfo() {
        return AppDataManager.getInstance().getLocationInfo();
    }

    public void startSettingActivity(FragmentActivity activity, int requestCode) {
        Intent i = new Intent(activity, SettingActivity.class);
        activity.startActivityForResult(i, requestCode);
    }

    /**
     * The bean is kept, but its credentials and login flag are blanked and then saved. After this,
     * isLoggedIn is false and init will not log in automatically.
     */
    public void logout() {
        user.m_bIsLogin = false;
        user.username = "";
        user.userpwd = "";
        AppPreferences.getInstance().saveUser(user);
    }

    public boolean isLoggedIn() {
        // No user counts as logged out.
        return null == user ?  false : user.m_bIsLogin;
    }

    /**
     * Returns "" when there is no user; otherwise returns the id from userInfo.
     */
    public String getUserId() {
        return null == user ? "" : user.userInfo.getId();
    }

    public String getUsername() {
        // Unlike getUserId, this returns null rather than "" when there is no user.
        return null == user ? null : user.username;
    }

    @Override
    public void onCancelRequest() {

    }

    @Override
    public void onFinish(String threadName, int threadFlag, Object result) {
        // Only GETUSER replies are handled; any other flag is ignored.
        switch (threadFlag) {
            case GETUSER:
                LoginR userResult = (LoginR) result;
                // The server's content replaces userInfo, and the bean is saved before the
                // callback runs, so the callback sees the stored state.
                user.userInfo = userResult.getContent();
                user.m_bIsLogin = true;
                AppPreferences.getInstance().saveUser(user);
                if(null != callback) {
                    callback.onAction();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onRequestErr(String threadName, int threadFlag, int errCode, String errMsg) {
        return false;
    }

    @Override
    public void onStartRequest(String threadName, int threadFlag) {

    }
}
