package cn.smssdk;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import org.json.JSONObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the SMS verification service (a sign-in service, not rebuilt). It generates a
 * four-digit code for a phone number and "sends" it as a notification on this device, as an SMS
 * would arrive; submitting checks the code and uses it up. Results go to the registered handlers.
 */
public class SMSSDK {
    private static final int EVENT_GET_VERIFICATION_CODE = 2;
    private static final int EVENT_SUBMIT_VERIFICATION_CODE = 3;
    private static final int RESULT_COMPLETE = -1;
    private static final int RESULT_ERROR = 0;

    private static final String CHANNEL = "sms";
    private static Context context;
    private static final List<EventHandler> handlers = new ArrayList<EventHandler>();
    private static final Map<String, String> codes = new HashMap<String, String>();
    private static final SecureRandom random = new SecureRandom();

    public static void initSDK(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static void registerEventHandler(EventHandler handler) {
        handlers.add(handler);
    }

    public static void unregisterEventHandler(EventHandler handler) {
        handlers.remove(handler);
    }

    public static void getVerificationCode(String phone) {
        if (phone == null || !phone.matches("1\\d{10}")) {
            fail(EVENT_GET_VERIFICATION_CODE, "手机号码格式不正确");
            return;
        }
        String code = String.format("%04d", random.nextInt(10000));
        codes.put(phone, code);
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            nm.createNotificationChannel(new NotificationChannel(CHANNEL, "SMS", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL);
        } else {
            builder = new Notification.Builder(context);
        }
        nm.notify(phone.hashCode(), builder.setSmallIcon(android.R.drawable.sym_action_chat)
                .setContentTitle(phone).setContentText("验证码：" + code).build());
        dispatch(EVENT_GET_VERIFICATION_CODE, RESULT_COMPLETE, true);
    }

    public static void submitVerificationCode(String phone, String code) {
        String sent = codes.get(phone);
        if (sent == null || !sent.equals(code)) {
            fail(EVENT_SUBMIT_VERIFICATION_CODE, "验证码错误");
            return;
        }
        codes.remove(phone);
        dispatch(EVENT_SUBMIT_VERIFICATION_CODE, RESULT_COMPLETE, phone);
    }

    private static void fail(int event, String detail) {
        String message;
        try {
            message = new JSONObject().put("status", 468).put("detail", detail).toString();
        } catch (Exception e) {
            message = detail;
        }
        dispatch(event, RESULT_ERROR, new Throwable(message));
    }

    /**
     * Handlers run at once on the calling thread, before getVerificationCode or
     * submitVerificationCode returns, unlike the real SDK, which reports only after its server
     * answers.
     */
    private static void dispatch(int event, int result, Object data) {
        for (EventHandler handler : new ArrayList<EventHandler>(handlers)) {
            handler.afterEvent(event, result, data);
        }
    }
}
