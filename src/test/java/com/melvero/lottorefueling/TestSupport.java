/*
 * Shared helpers that set up a device for Robolectric tests and drive it as a user would.
 * startServer starts StubServer, then resets the fake device (permissions, location, wifi) and the
 * static state. startApp and restartApp add the app's component init. The looper helpers mix real
 * sleeps, which let network threads answer, with main-looper idling. openNext, drag and login move
 * through screens, and a Geocoder shadow answers with the city and address that setLocation last
 * stored.
 */
package com.melvero.lottorefueling;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;

import com.melvero.lottorefueling.drawerlayout.user.UserManager;
import com.melvero.lottorefueling.integration.MyApplication;
import com.melvero.lottorefueling.mainui.MainActivity;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import server.StubServer;

/**
 * Shared test support: the stand-in server, the device's location, the network, the main looper
 * and screenshots.
 */
public final class TestSupport {
    /**
     * The default location used by setLocation(), and so by every startServer call.
     */
    public static final double LAT = 39.9087;
    public static final double LON = 116.3975;
    public static final String CITY = "北京市";
    public static final String ADDRESS = "北京市东城区东长安街";

    /**
     * These are static, so a location set by one test lasts until the next setLocation call;
     * startServer always puts the defaults back.
     */
    private static String city = CITY;
    private static String address = ADDRESS;

    private TestSupport() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * A fresh device for a test: the stand-in server (fresh data) with the app's proxy settings
     * pointed at it, the location set, online, the start's permissions granted and the static
     * state that outlives a test reset. The start (StartActivity) inits the components itself.
     */
    public static StubServer startServer() {
        StubServer server = StubServer.start();
        grantPermissions();
        setLocation();
        setOnline(true);
        // Static fields outlive a test within the same JVM, so they are cleared for each fresh
        // device.
        resetState();
        return server;
    }

    /** startServer, then the app's components as the start inits them. */
    public static StubServer startApp() {
        StubServer server = startServer();
        ((MyApplication) app()).initComponents();
        return server;
    }

    /** Nobody logged in, no map answer, the search panel closed: static state that outlives a test. */
    public static void resetState() {
        // Clears UserManager's instance field through reflection, so no login carries over between
        // tests.
        ReflectionHelpers.setStaticField(UserManager.class, "instance", null);
        MainActivity.markets = null;
        MainActivity.searchShown = false;
    }

    /** A new run of the app: nothing in memory, the saved user loaded as the start does. */
    public static void restartApp() {
        // The server is not restarted, so its data, users and follows included, carries over into
        // the new run.
        resetState();
        ((MyApplication) app()).initComponents();
    }

    /** Grants the permissions the start asks for, as a user would. */
    public static void grantPermissions() {
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA, Manifest.permission.CALL_PHONE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.READ_PHONE_STATE);
    }

    /** Sets the device's location and what the geocoder answers for it. */
    public static void setLocation(double lat, double lon, String cityName, String addressLine) {
        city = cityName;
        address = addressLine;
        LocationManager lm = (LocationManager) app().getSystemService(Context.LOCATION_SERVICE);
        // Both providers get the same enabled fix stamped with the current time, so the app finds
        // it whichever provider it asks.
        for (String provider : new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            Location location = new Location(provider);
            location.setLatitude(lat);
            location.setLongitude(lon);
            location.setTime(System.currentTimeMillis());
            shadowOf(lm).setProviderEnabled(provider, true);
            shadowOf(lm).setLastKnownLocation(provider, location);
        }
    }

    public static void setLocation() {
        setLocation(LAT, LON, CITY, ADDRESS);
    }

    /** Switches the active network: wifi when online, none when offline. */
    public static void setOnline(boolean online) {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Offline means no active network at all, for which DeviceUtil.getNetworkType gives 0 and
        // NetworkUtil.isNetworkAvailable gives false; online is a connected wifi network, for
        // which getNetworkType gives 1.
        NetworkInfo info = online ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null;
        shadowOf(cm).setActiveNetworkInfo(info);
    }

    /** Runs the main looper until the condition holds; fails after the timeout. */
    public static void idleUntil(Callable<Boolean> condition, long timeoutMs) {
        // The timeout is counted in real time, not looper time, so a 5000 ms limit allows about
        // 250 rounds of 20 ms sleeps plus idling.
        long end = System.currentTimeMillis() + timeoutMs;
        try {
            while (true) {
                // Idling first lets posted tasks run before the condition is read, so a condition
                // that is already true passes after one round.
                shadowOf(Looper.getMainLooper()).idle();
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    throw new AssertionError("condition not met within " + timeoutMs + " ms");
                }
                // The real sleep gives background threads time to post their answers to the main
                // looper.
                Thread.sleep(20);
            }
        } catch (AssertionError e) {
            // The timeout failure is rethrown as it is; any other exception from the condition
            // becomes an AssertionError that keeps it as the cause.
            throw e;
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper for a while of real time (lets network answers arrive). */
    public static void idleFor(long ms) {
        long end = System.currentTimeMillis() + ms;
        // Unlike idleUntil there is no condition: the loop runs for the full time unless
        // interrupted, in which case it returns without the final idle.
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
        // A final idle runs whatever arrived during the last sleep.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Draws the activity's window into a PNG (use with @GraphicsMode(NATIVE)). */
    public static File screenshot(Activity activity, String name) {
        View decor = activity.getWindow().getDecorView();
        // A window not yet laid out has width 0; it is then measured and laid out at 480 by 800
        // pixels so that drawing has a size.
        int w = decor.getWidth() > 0 ? decor.getWidth() : 480;
        int h = decor.getHeight() > 0 ? decor.getHeight() : 800;
        if (decor.getWidth() == 0) {
            decor.measure(View.MeasureSpec.makeMeasureSpec(w, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(h, View.MeasureSpec.EXACTLY));
            decor.layout(0, 0, w, h);
        }
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and a file of the same name is
        // overwritten.
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            // Write failures become AssertionErrors, so the calling test fails.
            throw new AssertionError(e);
        }
        return file;
    }

    /** Answers the app's geocoder with the address set by setLocation (registered in robolectric.properties). */
    @Implements(Geocoder.class)
    public static class ShadowFixedGeocoder {
        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            // Always one address, whatever maxResults is, echoing the requested coordinates with
            // the city and address that setLocation last stored.
            Address a = new Address(Locale.CHINA);
            a.setLatitude(latitude);
            a.setLongitude(longitude);
            a.setLocality(city);
            a.setAddressLine(0, address);
            List<Address> list = new ArrayList<Address>();
            list.add(a);
            return list;
        }
    }

    /** Logs in on the login screen as a user does (the server registers a new phone). */
    public static void login(String phone) {
        com.melvero.lottorefueling.drawerlayout.user.LoginActivity login = org.robolectric.Robolectric
                .buildActivity(com.melvero.lottorefueling.drawerlayout.user.LoginActivity.class).setup().get();
        ((android.widget.TextView) login.findViewById(R.id.login_phone)).setText(phone);
        ((android.widget.TextView) login.findViewById(R.id.login_code)).setText("1234");
        login.findViewById(R.id.login_btn).performClick();
        // Waits up to 5000 ms of real time for the login screen to be finishing; otherwise
        // idleUntil throws.
        idleUntil(login::isFinishing, 5000);
    }

    /** Opens the screen that the given one started last, as Android would (null: none). */
    public static Activity openNext(Activity from) {
        // getNextStartedActivity takes the intent off the list of started intents, so repeated
        // calls never open the same screen twice.
        android.content.Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) {
            return null;
        }
        try {
            // This needs an explicit intent, because the class comes from the intent's component;
            // an intent without a component fails here.
            Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            // The intent goes to the new activity, and setup runs it through create, start and
            // resume, as a launch would.
            return org.robolectric.Robolectric.buildActivity(type, next).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the action and tells whether it ended the process (System.exit, which is stopped here). */
    @SuppressWarnings("removal")
    public static boolean exits(Runnable action) {
        SecurityManager before = System.getSecurityManager();
        // Every permission check passes except exit, which throws instead of ending the JVM.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            action.run();
            return false;
        } catch (SecurityException e) {
            // Any SecurityException thrown by the action also counts as an exit.
            return true;
        } finally {
            // The previous manager is restored even when the action throws something else, which
            // then propagates.
            System.setSecurityManager(before);
        }
    }

    /** Drags a finger over the view from (x1, y1) to (x2, y2) in view coordinates, as a swipe or a pull. */
    public static void drag(View view, float x1, float y1, float x2, float y2) {
        long t = android.os.SystemClock.uptimeMillis();
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x1, y1, 0));
        // Six moves split the path evenly, 10 ms apart: from x 100 to 40 they land at 90, 80, 70,
        // 60, 50 and 40, and the up comes 70 ms after the down.
        for (int i = 1; i <= 6; i++) {
            view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 10 * i, android.view.MotionEvent.ACTION_MOVE,
                    x1 + (x2 - x1) * i / 6, y1 + (y2 - y1) * i / 6, 0));
        }
        view.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 70, android.view.MotionEvent.ACTION_UP, x2, y2, 0));
        // Moves the looper clock 500 ms, so animations and delayed callbacks started by the
        // gesture run.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
    }

    /** Hands a request's listener an answer body, as Volley does. */
    public static void answer(Object request, String body) {
        // Reads the request's stringListener field by reflection and calls it at once on the
        // calling thread; the field name must match the request class.
        ReflectionHelpers.<com.android.volley.Response.Listener<String>>getField(request, "stringListener").onResponse(body);
    }

    /** Keeps each Alipay answer that reaches the screen's pay handler (the field named), then hands it on; the answer repeats the order info, total_fee included. */
    public static List<String> alipayAnswers(Activity screen, String handlerField) {
        List<String> answers = new ArrayList<String>();
        // The old handler is kept so that every message still reaches it through dispatchMessage
        // after being recorded.
        android.os.Handler handler = ReflectionHelpers.getField(screen, handlerField);
        // Only messages sent to the field after this call are recorded; a reference taken earlier
        // keeps going to the old handler.
        ReflectionHelpers.setField(screen, handlerField, new android.os.Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(android.os.Message msg) {
                answers.add(String.valueOf(msg.obj));
                handler.dispatchMessage(msg);
            }
        });
        return answers;
    }

    /** Lets image loads finish: Picasso hands answers on in batches 200 ms apart and fades them in, on the looper clock. */
    public static void idleImages() {
        // Each of the two rounds lets answers arrive in real time and then moves the looper clock
        // 300 ms; the second round catches answers that arrived during the first.
        for (int i = 0; i < 2; i++) {
            idleFor(500);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(300));
        }
    }
}
