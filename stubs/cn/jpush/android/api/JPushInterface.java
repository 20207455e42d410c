package cn.jpush.android.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Stand-in for the JPush push service (a remote push server, not rebuilt): it keeps the tags this
 * device is registered under and reports each setTags on the main thread with code 0; nothing is
 * ever pushed.
 */
public class JPushInterface {
    private static final String TAG = "JPush";
    private static boolean debugMode;
    private static boolean initialized;
    private static Set<String> tags = Collections.emptySet();

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    /**
     * Only sets a flag and logs; unlike JPush's init, it registers nothing with a push server.
     */
    public static void init(Context context) {
        initialized = true;
        if (debugMode) {
            Log.d(TAG, "init " + context.getPackageName());
        }
    }

    /** The tags last set for this device. */
    public static Set<String> getTags() {
        return tags;
    }

    public static void setTags(Context context, final Set<String> newTags, final TagAliasCallback callback) {
        tags = Collections.unmodifiableSet(new LinkedHashSet<String>(newTags));
        if (debugMode) {
            Log.d(TAG, "setTags " + tags + (initialized ? "" : " before init"));
        }
        if (callback != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    callback.gotResult(0, null, tags);
                }
            });
        }
    }
}
