/*
 * Checks the map screen. setUp starts the app, builds MainActivity, and waits up to 10 s for
 * StartApp.markers to report markers. expected derives from the stub stations which markers a
 * filter should give, one name per priced oil of that type in TestSupport.CITY. shown lists the
 * marker titles, and both lists are sorted, so order does not matter but duplicates count. choose
 * clicks a filter radio, checks that the old markers are gone at once, and waits for the new set.
 */
package com.melvero.lottorefueling.mainui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.maps.model.Marker;
import com.melvero.lottorefueling.R;
import com.melvero.lottorefueling.StartApp;
import com.melvero.lottorefueling.TestSupport;
import com.melvero.lottorefueling.base.dialog.ConfirmDialog;
import com.melvero.lottorefueling.mainui.bean.FollowListMarkets;
import com.melvero.lottorefueling.map.bean.WzLoc;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.TreeSet;

import cn.jpush.android.api.JPushInterface;
import server.StubData;
import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class StationsMapTest {
    private StubServer server;
    private MainActivity main;

    @Before
    public void setUp() {
        server = TestSupport.startApp();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.idleUntil(() -> !StartApp.markers(main).isEmpty(), 10000);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The station names of the markers, one per marker, sorted. */
    List<String> shown() {
        List<String> names = new ArrayList<String>();
        for (Marker marker : StartApp.markers(main)) {
            names.add(marker.getTitle());
        }
        Collections.sort(names);
        return names;
    }

    /** One name per priced oil of that type at the stations of the city, sorted. */
    List<String> expected(String oilType) {
        List<String> names = new ArrayList<String>();
        for (StubData.Station station : server.data().stations) {
            for (StubData.Oil oil : station.oils) {
                // A station with two priced oils matching the type appears twice, and an oil with
                // price 0 or less is left out.
                if (station.city.equals(TestSupport.CITY) && oil.oil.contains(oilType) && oil.price > 0) {
                    names.add(station.name);
                }
            }
        }
        Collections.sort(names);
        return names;
    }

    void choose(int radio) {
        main.findViewById(radio).performClick();
        // This runs right after the click with no idling, so a filter change must clear the map
        // synchronously.
        assertTrue(StartApp.markers(main).isEmpty());
        TestSupport.idleUntil(() -> !StartApp.markers(main).isEmpty(), 10000);
    }

    @Test
    public void locationGivesOneMarkerPerMatchingOilAndTheFilterAsksAgain() {
        WzLoc location = MainUiManager.getInstance().getLocationInfo().getLocation();
        // The located position and city are compared as strings; this is the same origin that
        // NavigateTest expects.
        assertEquals(Arrays.asList("39.9087", "116.3975", TestSupport.CITY),
                Arrays.asList(location.getLat(), location.getLon(), location.getCity_name()));
        // The push tags must be exactly the located city.
        assertEquals(Collections.singleton(TestSupport.CITY), JPushInterface.getTags());
        // expected is called with the all_oil string itself as the type, matching stub oils whose
        // names contain it.
        assertEquals(expected(main.getString(R.string.all_oil)), shown()); // 全部 is checked

        choose(R.id.radio92);
        assertEquals(expected("92"), shown());
        TreeSet<String> answered = new TreeSet<String>();
        // Each station is compared once through a set, since markets holds stations while the
        // markers may repeat a name.
        for (FollowListMarkets market : MainActivity.markets) {
            answered.add(market.getName());
        }
        assertEquals(new TreeSet<String>(expected("92")), answered);

        choose(R.id.radioAll);
        assertEquals(expected(main.getString(R.string.all_oil)), shown());

        // Offline, the 95 click must leave the all-oil markers in place. choose cannot be used
        // here because it asserts the map was cleared.
        TestSupport.setOnline(false);
        main.findViewById(R.id.radio95).performClick();
        assertEquals(expected(main.getString(R.string.all_oil)), shown());
    }

    @Test
    public void tappedMarkerShowsItsStationInTheInfoWindow() {
        ViewGroup map = main.findViewById(R.id.map_menu);
        // setUp guarantees at least one marker, and child 0 is expected to be a marker view whose
        // Marker carries its station as the object.
        View markerView = map.getChildAt(0);
        FollowListMarkets station = (FollowListMarkets) ((Marker) markerView.getTag()).getObject();
        markerView.performClick();
        TextView title = map.findViewById(R.id.title);
        assertEquals(station.getName(), title.getText().toString());
        assertEquals(station.getActivity(), ((TextView) map.findViewById(R.id.discounttitle)).getText().toString());

        // with 95 chosen, the window gives the 95 price and cut of a station that sells three oils
        choose(R.id.radio95);
        for (int i = 0; i < map.getChildCount(); i++) {
            Object tag = map.getChildAt(i).getTag();
            if (tag instanceof Marker && "中石化东长安街加油站".equals(((Marker) tag).getTitle())) {
                // Every matching marker is clicked, so if there are several, the last one's window
                // is read.
                map.getChildAt(i).performClick();
            }
        }
        // The 95 price shows without the "￥" sign, alongside a 0.37 cut.
        assertEquals("6.98", ((TextView) map.findViewById(R.id.price)).getText().toString());
        assertEquals("已降0.37", ((TextView) map.findViewById(R.id.money)).getText().toString());
    }

    @Test
    public void drawerOpensFromTheTitleAndBackAsksBeforeLeaving() {
        main.findViewById(R.id.title_back_layout).performClick();
        Canvas canvas = new Canvas(Bitmap.createBitmap(320, 480, Bitmap.Config.ARGB_8888));
        // Thirty 20 ms frames give 600 ms of animation, each drawn onto a 320x480 bitmap.
        for (int frame = 0; frame < 30; frame++) { // the drawer slides in as the screen is drawn
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            main.getWindow().getDecorView().draw(canvas);
        }
        assertTrue(((DrawerLayout) main.findViewById(R.id.drawerLayout)).isDrawerOpen(Gravity.LEFT));
        assertEquals(main.getString(R.string.nonelogin),
                ((TextView) main.findViewById(R.id.tvLoginName)).getText().toString());

        // Back shows a ConfirmDialog; cancelling it closes the dialog and the activity keeps
        // running.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ConfirmDialog && dialog.isShowing());
        dialog.findViewById(R.id.confirm_dialog_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(main.isFinishing());
    }
}
