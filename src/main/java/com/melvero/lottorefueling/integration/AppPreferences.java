/*
 * Keeps app settings, the signed-in user, update info and the last location in the private
 * SharedPreferences file "ConsumerAppConfig". A single instance comes from getInstance, and
 * initialize must run before any read or write, because every method uses the preferences field it
 * sets; RequestQueueManager.initialize makes that call. Whole records (user, update info) are
 * written with their own editor, literal key names and one commit. Single values go through the
 * PreferenceHelper put and get helpers, using the key fields declared here.
 */
package com.melvero.lottorefueling.integration;

import android.content.Context;
import android.content.SharedPreferences;

import com.melvero.lottorefueling.drawerlayout.user.bean.UserBean;
import com.melvero.lottorefueling.drawerlayout.user.bean.UserInfo;
import com.melvero.lottorefueling.map.bean.WzLoc;
import com.melvero.lottorefueling.softupdate.bean.SoftUpdateInfo;
import com.valvitec.wzframe.util.PreferenceHelper;

public class AppPreferences extends PreferenceHelper {
    private static AppPreferences instance = null;
    /**
     * These static keys are not final and are shared by all callers; reassigning one at runtime
     * redirects every later read and write of that setting.
     */
    public static String startFirstUseKey = "start_firstuse";
    public static String saveInvTimeKey = "save_inv_time";
    public static String limitCodeKey = "limit_code";
    public static String downLoadKey = "down_load";
    public static String downLoadStatusKey = "down_load_status";
    public static String versionKey = "version";
    private Context context;
    public String historyLocAddrKey;
    public String historyLocCityNameKey;
    public String historyLocDistrictKey;
    public String historyLocLatKey;
    public String historyLocLonKey;
    public String historyLocTypeKey;
    public final String lastUserIdKey;
    public final String messageKey;
    public String upgradeLaterTimeKey;

    public AppPreferences() {
        this.historyLocTypeKey = "historyloc_loctype";
        this.historyLocLatKey = "historyloc_lat";
        this.historyLocLonKey = "historyloc_lon";
        this.historyLocCityNameKey = "historyloc_city_name";
        this.historyLocDistrictKey = "historyloc_district";
        this.historyLocAddrKey = "historyloc_addr";
        this.lastUserIdKey = "usermgr_lastuser_id";
        this.messageKey = "message";
        this.upgradeLaterTimeKey = "upgrade_later_time";
    }

    public static synchronized AppPreferences getInstance() {
        AppPreferences appPreferences;
        // Creating and reading the instance both happen under the class lock, so concurrent first
        // calls still get the same instance.
        synchronized (AppPreferences.class) {
            if (instance == null) {
                instance = new AppPreferences();
            }
            appPreferences = instance;
        }
        return appPreferences;
    }

    /**
     * Calling it again replaces both the context and the preferences handle; it always returns
     * true.
     */
    public boolean initialize(Context context) {
        this.context = context;
        // Mode 0 is Context.MODE_PRIVATE, so the file belongs to this app alone.
        this.preferences = this.context.getSharedPreferences("ConsumerAppConfig", 0);
        return true;
    }

    /**
     * udb.userInfo must be non-null, or a getter call throws before commit and nothing is saved.
     * commit writes synchronously on the calling thread.
     */
    public void saveUser(UserBean udb) {
        SharedPreferences.Editor editor = this.preferences.edit();
        editor.putString("username", udb.username);
        editor.putString("password", udb.userpwd);
        editor.putString("info_userid", udb.userInfo.getId());
        editor.putString("info_username", udb.userInfo.getUsername());
        editor.putString("info_oil_type", udb.userInfo.getOil_type());
        editor.putString("info_car_brand", udb.userInfo.getCar_brand());
        editor.commit();
    }

    /**
     * Always returns a complete UserBean with a new UserInfo. Keys never saved read back as empty
     * strings, so callers must test for "" rather than null.
     */
    public UserBean getUser() {
        UserBean udb = new UserBean();
        udb.username = this.preferences.getString("username", "");
        udb.userpwd = this.preferences.getString("password", "");
        udb.userInfo = new UserInfo();
        udb.userInfo.setId(this.preferences.getString("info_userid", ""));
        udb.userInfo.setUsername(this.preferences.getString("info_username", ""));
        udb.userInfo.setOil_type(this.preferences.getString("info_oil_type", ""));
        udb.userInfo.setCar_brand(this.preferences.getString("info_car_brand", ""));
        return udb;
    }

    /**
     * The status code and update type are stored as ints; getSoftUpdateInfo reads missing ones
     * back as 0 and missing URLs as "".
     */
    public void saveSoftUpdateInfo(SoftUpdateInfo mSSUInfo) {
        SharedPreferences.Editor editor = this.preferences.edit();
        editor.putString("downLoadUrl", mSSUInfo.downLoadUrl);
        editor.putString("webUrl", mSSUInfo.webUrl);
        editor.putInt("mStatusCode", mSSUInfo.mStatusCode);
        editor.putInt("updatetype", mSSUInfo.updatetype);
        editor.commit();
    }

    public SoftUpdateInfo getSoftUpdateInfo() {
        SoftUpdateInfo mSSUInfo = new SoftUpdateInfo();
        mSSUInfo.downLoadUrl = this.preferences.getString("downLoadUrl", "");
        mSSUInfo.webUrl = this.preferences.getString("webUrl", "");
        mSSUInfo.mStatusCode = this.preferences.getInt("mStatusCode", 0);
        mSSUInfo.updatetype = this.preferences.getInt("updatetype", 0);
        return mSSUInfo;
    }

    public void setVersion(String version) {
        putString(versionKey, version);
    }

    public void setSaveInvTime(String saveInvTime) {
        putString(saveInvTimeKey, saveInvTime);
    }

    public String getDownLoadUrl() {
        return getString(downLoadKey);
    }

    public int getDownLoadStatus() {
        return getInt(downLoadStatusKey);
    }

    public String getVersion() {
        return getString(versionKey);
    }

    /**
     * A null location is ignored, which leaves any earlier saved location in place.
     */
    public void saveHistoryLoc(WzLoc loc) {
        if (loc != null) {
            putInt(this.historyLocTypeKey, loc.getnLocType());
            putString(this.historyLocLatKey, loc.getLat());
            putString(this.historyLocLonKey, loc.getLon());
            putString(this.historyLocCityNameKey, loc.getCity_name());
            putString(this.historyLocDistrictKey, loc.getDistrict());
            putString(this.historyLocAddrKey, loc.getAddr());
        }
    }

    /**
     * A stored type of -1 makes this return null. Any other type rebuilds a WzLoc from the six
     * saved fields as they are stored.
     */
    public WzLoc getHistoryLoc() {
        WzLoc loc = null;
        int locType = getInt(this.historyLocTypeKey);
        if (locType != -1) {
            loc = new WzLoc(locType, getString(this.historyLocLatKey), getString(this.historyLocLonKey), getString(this.historyLocCityNameKey), getString(this.historyLocDistrictKey), getString(this.historyLocAddrKey));
        }
        return loc;
    }

    public void setLastUserId(String accountId) {
        putString(this.lastUserIdKey, accountId);
    }

    public String getLastUserId() {
        return getString(this.lastUserIdKey);
    }

    public String getMessage() {
        return getString(this.messageKey);
    }

    /**
     * Stored with putLong, so values beyond int range are kept whole.
     */
    public void setUpgradeLaterTime(long time) {
        putLong(this.upgradeLaterTimeKey, time);
    }

    public long getUpgradeLaterTime() {
        return getLong(this.upgradeLaterTimeKey);
    }

    /**
     * Only ever writes true; nothing in this class sets the flag back to false.
     */
    public void setFirstUse() {
        putBoolean(startFirstUseKey, true);
    }

    public boolean isFirstUse() {
        return getBoolean(startFirstUseKey);
    }

    public String getSaveInvTime() {
        return getString(saveInvTimeKey);
    }
}
