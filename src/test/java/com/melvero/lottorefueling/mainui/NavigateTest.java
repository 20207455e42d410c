/*
 * Drives station navigation end to end in Robolectric against a stub server. Each test can first
 * register map app packages with the shadow package manager, then opens MainActivity and waits for
 * its static station list. It then taps a navigate control, either from the search panel or from a
 * marker's info window, and inspects the intent or chooser dialog that follows. point reads
 * coordinates out of direction links. open must run before navigateFromPanel, because the helper
 * reads the main field that open sets.
 */
package com.melvero.lottorefueling.mainui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.location.LocationManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.amap.api.maps.model.Marker;
import com.melvero.lottorefueling.R;
import com.melvero.lottorefueling.TestSupport;
import com.melvero.lottorefueling.mainui.bean.FollowListMarkets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import server.StubServer;

/** Navigation from the current location to 中石化东长安街加油站 (39.9075, 116.4105). */
@RunWith(RobolectricTestRunner.class)
public class NavigateTest {
    private static final String STATION = "中石化东长安街加油站";
    /**
     * Started in setUp and stopped in tearDown, so every test gets its own server.
     */
    private StubServer server;
    private MainActivity main;

    @Before
    public void setUp() {
        server = TestSupport.startApp();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Installs the given map apps, then opens the map and waits for its stations. */
    void open(String... apps) {
        // Packages are installed before the activity is built, so they already exist when
        // MainActivity is set up; calling open with no arguments installs nothing.
        for (String app : apps) {
            PackageInfo info = new PackageInfo();
            info.packageName = app;
            shadowOf(TestSupport.app().getPackageManager()).installPackage(info);
        }
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // MainActivity.markets is static and filled once the station answer arrives. Waiting up to
        // 5000 ms for it to be non-null gives the panel rows to search.
        TestSupport.idleUntil(() -> MainActivity.markets != null, 5000);
    }

    /** Taps the navigate button of the station's row in the search panel. */
    void navigateFromPanel() {
        // The title option button opens the search panel; the 100 ms idle lets it show before
        // list_store is read.
        main.findViewById(R.id.title_option_layout).performClick();
        TestSupport.idleFor(100);
        ListView rows = main.findViewById(R.id.list_store);
        // Every row whose name matches is clicked. The navigate button is taken from a fresh row
        // view built by the adapter's getView, so its listener is the one the adapter binds.
        for (int i = 0; i < rows.getCount(); i++) {
            if (((FollowListMarkets) rows.getItemAtPosition(i)).getName().equals(STATION)) {
                rows.getAdapter().getView(i, null, rows).findViewById(R.id.market_navigate).performClick();
            }
        }
    }

    /** The "latlng:lat,lon" of that end in a direction link, as numbers. */
    static double[] point(Uri uri, String end) {
        // The regex keeps the text after "latlng:" up to the first '|', drops the rest, and splits
        // on the comma. For example, "latlng:39.9087,116.3975|name:x" gives 39.9087 and 116.3975.
        // A missing parameter gives null and throws here.
        String[] latLon = uri.getQueryParameter(end).replaceAll("latlng:([^|]*).*", "$1").split(",");
        return new double[] {Double.parseDouble(latLon[0]), Double.parseDouble(latLon[1])};
    }

    @Test
    public void withoutMapAppsBaiduWebNavigationGetsBothPointsInBaiduCoordinates() {
        open();
        navigateFromPanel();
        // With no map app installed, navigation falls back to a web direction link, which is the
        // first activity started.
        Uri web = shadowOf(main).getNextStartedActivity().getData();
        assertTrue(web.toString().startsWith("http://api.map.baidu.com/direction?"));
        double[] start = point(web, "origin");
        double[] end = point(web, "destination");
        // The located position is 39.9087, 116.3975 and the station is at 39.9075, 116.4105. Both
        // ends must arrive shifted by +0.006 latitude and +0.0065 longitude, within 0.001, so the
        // origin latitude is 39.9147.
        assertEquals(39.9087 + 0.006, start[0], 0.001);
        assertEquals(116.3975 + 0.0065, start[1], 0.001);
        assertEquals(39.9075 + 0.006, end[0], 0.001);
        assertEquals(116.4105 + 0.0065, end[1], 0.001);
    }

    @Test
    public void theOneMapAppOpensDirectlyFromTheInfoWindow() {
        // With exactly one map app installed, tapping the navigation layout in the station
        // marker's info window starts that app directly, with no chooser.
        open("com.baidu.BaiduMap");
        ViewGroup map = main.findViewById(R.id.map_menu);
        for (int i = 0; i < map.getChildCount(); i++) {
            View child = map.getChildAt(i);
            // Marker views are recognised by a Marker tag and matched on its title; the loop
            // breaks after the first hit.
            if (child.getTag() instanceof Marker && STATION.equals(((Marker) child.getTag()).getTitle())) {
                child.performClick();
                break;
            }
        }
        map.findViewById(R.id.layoutNavigation).performClick();
        Intent baidu = shadowOf(main).getNextStartedActivity();
        assertEquals("com.baidu.BaiduMap", baidu.getPackage());
        // The coordinates must equal the raw values to 1e-9, so unlike the web link no shift is
        // applied here.
        assertEquals(39.9087, point(baidu.getData(), "origin")[0], 1e-9);
        assertEquals(116.4105, point(baidu.getData(), "destination")[1], 1e-9);
    }

    @Test
    public void twoMapAppsOfferAChoice() {
        open("com.baidu.BaiduMap", "com.autonavi.minimap");
        navigateFromPanel();
        // With two apps installed, a list dialog offers them in a fixed order; clicking item 1
        // picks the second.
        AlertDialog chooser = ShadowAlertDialog.getLatestAlertDialog();
        ListView items = chooser.getListView();
        assertEquals("百度地图", items.getItemAtPosition(0));
        assertEquals("高德地图", items.getItemAtPosition(1));
        shadowOf(chooser).clickOnItem(1);
        Intent amap = shadowOf(main).getNextStartedActivity();
        assertEquals("com.autonavi.minimap", amap.getPackage());
        // That app gets the destination as separate lat and lon query parameters, compared as
        // exact strings.
        assertEquals("39.9075", amap.getData().getQueryParameter("lat"));
        assertEquals("116.4105", amap.getData().getQueryParameter("lon"));
    }

    @Test
    public void navigateBeforeTheFirstFixDoesNothing() {
        // Clearing the last known location for both the GPS and network providers leaves the
        // activity with no fix.
        LocationManager lm = (LocationManager) TestSupport.app().getSystemService(Context.LOCATION_SERVICE);
        for (String provider : new String[] {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            shadowOf(lm).setLastKnownLocation(provider, null);
        }
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // This test does not use open, so it does not wait on markets. The 92 filter click is the
        // step it relies on to get markers onto the map.
        main.findViewById(R.id.radio92).performClick();
        ViewGroup map = main.findViewById(R.id.map_menu);
        // On each poll the first marker view is clicked, until its info window with the navigation
        // layout exists or 5000 ms pass.
        TestSupport.idleUntil(() -> {
            for (int i = 0; i < map.getChildCount(); i++) {
                if (map.getChildAt(i).getTag() instanceof Marker) {
                    map.getChildAt(i).performClick();
                    break;
                }
            }
            return map.findViewById(R.id.layoutNavigation) != null;
        }, 5000);
        map.findViewById(R.id.layoutNavigation).performClick();
        // Without a fix, tapping navigation must start no activity at all.
        assertNull(shadowOf(main).getNextStartedActivity());
    }
}
