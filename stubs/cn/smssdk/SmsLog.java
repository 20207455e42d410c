package cn.smssdk;

import android.util.Log;

/**
 * Stand-in for the SMS verification service: its log.
 */
public class SmsLog {
    private static final SmsLog INSTANCE = new SmsLog();

    public static SmsLog getInstance() {
        return INSTANCE;
    }

    public void w(Throwable t) {
        Log.w("SMSSDK", t);
    }
}
