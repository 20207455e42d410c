/*
 * Drives the followed-stations list against StubServer for a logged-in user whose follows each
 * test edits in the server data before the list loads. setUp starts the app, logs in and waits for
 * MainActivity to receive its station answer. Each test then opens the list, from the drawer or
 * directly, and checks the rows, navigation, swipe delete, paging, the empty and offline views,
 * and how recycled rows redraw after station fields are blanked.
 */
package com.melvero.lottorefueling.drawerlayout.Follow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.melvero.lottorefueling.R;
import com.melvero.lottorefueling.TestSupport;
import com.melvero.lottorefueling.base.view.PtrClassicFrameLayout;
import com.melvero.lottorefueling.base.view.swipemenulistview.SwipeMenuLayout;
import com.melvero.lottorefueling.drawerlayout.user.UserManager;
import com.melvero.lottorefueling.mainui.MainActivity;
import com.melvero.lottorefueling.mainui.OilDetailActivity;
import com.melvero.lottorefueling.mainui.bean.FollowListMarkets;
import com.melvero.lottorefueling.mainui.bean.OilBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import server.StubData;
import server.StubServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FollowListTest {
    private StubServer server;
    private StubData.User user;
    private MainActivity main;

    @Before
    public void setUp() {
        server = TestSupport.startApp();
        TestSupport.login("13655550003");
        // The server-side record of whoever just logged in; tests change its follows directly.
        user = server.data().user(UserManager.getInstance().getUserId());
        // The location the list measures from comes with the map.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // MainActivity.markets is static and was cleared by resetState, so it turns non-null only
        // when this run's answer arrives.
        TestSupport.idleUntil(() -> MainActivity.markets != null, 5000);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void drawerListsFollowsThatNavigateOpenAndSwipeDelete() {
        user.follows.add("1");
        user.follows.add("2");
        main.findViewById(R.id.layout_record).performClick();
        FollowListActivity follows = (FollowListActivity) TestSupport.openNext(main);
        ListView list = follows.listView;
        // Counting child views waits until both follows are drawn, not just held by the adapter.
        TestSupport.idleUntil(() -> list.getChildCount() == 2, 5000);
        View row = list.getChildAt(0);
        assertEquals("中石化东长安街加油站", text(row, R.id.oil_name));
        assertEquals(server.data().station("1").address, text(row, R.id.oil_address));
        // Distance and price are checked by form only, because their values depend on the set
        // location and the station's oils.
        assertTrue(text(row, R.id.oli_distance_txt).endsWith("km"));
        assertTrue(text(row, R.id.cur_price).startsWith("￥"));
        TestSupport.screenshot(follows, "follow_list");

        row.findViewById(R.id.navigate_img).performClick();
        // Each getNextStartedActivity call takes one intent, so the call below sees only what the
        // item click started.
        Intent web = shadowOf(follows).getNextStartedActivity();
        assertTrue(web.getData().toString().startsWith("http://api.map.baidu.com/direction?"));
        list.performItemClick(row, 0, 0);
        Intent detail = shadowOf(follows).getNextStartedActivity();
        assertEquals(OilDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen receives the row's station as a serializable extra under "oil_bean".
        assertEquals("1", ((FollowListMarkets) detail.getSerializableExtra("oil_bean")).getId());

        float y = row.getTop() + row.getHeight() / 2f;
        // Drags across the row's middle from 20 px short of the right edge to 20 px from the left,
        // which opens the row's swipe menu.
        TestSupport.drag(list, list.getWidth() - 20, y, 20, y);
        // The menu is the row's second child, and its first child, clicked next, is the delete
        // button.
        assertTrue(((SwipeMenuLayout) row).isOpen());
        ((ViewGroup) ((ViewGroup) row).getChildAt(1)).getChildAt(0).performClick();
        TestSupport.idleUntil(() -> list.getCount() == 1, 5000);
        assertEquals("删除成功！", ShadowToast.getTextOfLatestToast());
        // The server's own record loses station 1, leaving only 2.
        assertEquals("[2]", user.follows.toString());
    }

    @Test
    public void pullUpLoadsTheNextPage() {
        StubData.Station base = server.data().station("1");
        // Adds 21 copies of station 1 with ids "900" to "9020" and names ending in 0 to 20; 21
        // follows give a first page of 20 rows and one more on the next page.
        for (int i = 0; i < 21; i++) {
            StubData.Station s = new StubData.Station();
            s.id = "90" + i;
            s.name = "关注站" + i;
            s.address = base.address;
            s.city = base.city;
            s.lat = base.lat;
            s.lon = base.lon;
            s.stars = base.stars;
            s.oils = base.oils;
            server.data().stations.add(s);
            user.follows.add(s.id);
        }
        FollowListActivity follows = Robolectric.buildActivity(FollowListActivity.class).setup().get();
        ListView list = follows.listView;
        PtrClassicFrameLayout frame = (PtrClassicFrameLayout) follows.findViewById(R.id.list_mut);
        TestSupport.idleUntil(() -> list.getCount() == 20, 5000);
        // Selecting the last row and moving the clock 100 ms puts the list at its bottom, so the
        // upward drag acts as a pull-up rather than a scroll.
        list.setSelection(19);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        TestSupport.drag(frame, 100, frame.getHeight() - 20, 100, 20);
        TestSupport.idleUntil(() -> list.getCount() == 21, 5000);
        // Position 20 holds the station added last, so the new page is appended after the first.
        assertEquals("关注站20", ((FollowListMarkets) list.getItemAtPosition(20)).getName());
    }

    @Test
    public void noFollowsShowsTheNoDataTip() {
        FollowListActivity follows = Robolectric.buildActivity(FollowListActivity.class).setup().get();
        View noData = follows.findViewById(R.id.no_data_layout);
        TestSupport.idleUntil(() -> noData.getVisibility() == View.VISIBLE, 5000);
        // With no follows the tip shows the no-data text and the retry button stays hidden.
        assertEquals(follows.getString(R.string.core_no_data_tip), text(noData, R.id.no_data_txt));
        assertEquals(View.GONE, follows.findViewById(R.id.nonet_request_btn).getVisibility());
    }

    @Test
    public void offlineShowsTheNetworkViewWhoseRetryReloads() {
        TestSupport.setOnline(false);
        user.follows.add("3");
        FollowListActivity follows = Robolectric.buildActivity(FollowListActivity.class).setup().get();
        View noData = follows.findViewById(R.id.no_data_layout);
        // Checked right after setup with no idling, so the offline view has already appeared
        // during creation.
        assertEquals(View.VISIBLE, noData.getVisibility());
        assertEquals(follows.getString(R.string.core_network_error), text(noData, R.id.no_data_txt));
        TestSupport.screenshot(follows, "follow_offline");

        TestSupport.setOnline(true);
        // Back online, the retry button reloads, and the single follow fills the list.
        follows.findViewById(R.id.nonet_request_btn).performClick();
        TestSupport.idleUntil(() -> follows.listView.getCount() == 1, 5000);
        assertEquals(View.GONE, noData.getVisibility());
        assertFalse(follows.isFinishing());
    }

    /** The list of stations 1 and 2 as the server answers it. */
    private FollowListActivity twoFollows() {
        user.follows.add("1");
        user.follows.add("2");
        FollowListActivity follows = Robolectric.buildActivity(FollowListActivity.class).setup().get();
        TestSupport.idleUntil(() -> follows.listView.getChildCount() == 2, 5000);
        return follows;
    }

    /** Draws the station at pos into the first row, as a recycled row. */
    private static View rebind(FollowListActivity follows, int pos) {
        ListView list = follows.listView;
        // Passes the first row as convertView, as a recycling list does; the tests check that
        // values set for station 0 do not survive in the view that comes back.
        return list.getAdapter().getView(pos, list.getChildAt(0), list);
    }

    @Test
    public void aStationWithoutDistanceDrawsWithNone() {
        FollowListActivity follows = twoFollows();
        // The second station's distance is blanked after loading, so the redraw must show empty
        // text instead of the first row's value.
        follows.markets.get(1).setDistance("");
        assertEquals("", text(rebind(follows, 1), R.id.oli_distance_txt));
    }

    @Test
    public void aRecycledRowDropsTheDiscountOfAStationWithoutPreviousPrices() {
        FollowListActivity follows = twoFollows();
        // Row 0 first shows a discount, so an empty text afterwards shows that the recycled row
        // was cleared.
        assertEquals("已降0.30", text(follows.listView.getChildAt(0), R.id.offer_price));
        for (OilBean oil : follows.markets.get(1).getOil()) {
            oil.setBefore_price("");
        }
        assertEquals("", text(rebind(follows, 1), R.id.offer_price));
    }

    @Test
    public void anOilWithoutCurrentPriceGivesNoDiscount() {
        FollowListActivity follows = twoFollows();
        // With the third oil's current price blanked, the row must still show a price and a
        // discount worked out from the other oils.
        follows.markets.get(0).getOil().get(2).setOil_price("");
        View row = rebind(follows, 0);
        assertEquals("￥6.98", text(row, R.id.cur_price));
        assertEquals("已降0.37", text(row, R.id.offer_price));
    }

    @Test
    public void anEmptyNextPageKeepsTheListedStations() {
        for (int i = 0; i < 21; i++) {
            // The same id 21 times: follows is a list that keeps duplicates, so the first page
            // still fills 20 rows.
            user.follows.add("1");
        }
        FollowListActivity follows = Robolectric.buildActivity(FollowListActivity.class).setup().get();
        PtrClassicFrameLayout frame = (PtrClassicFrameLayout) follows.findViewById(R.id.list_mut);
        TestSupport.idleUntil(() -> follows.listView.getCount() == 20, 5000);
        // Removing index 20 drops the 21st entry, so the page after the first comes back empty.
        user.follows.remove(20);
        follows.listView.setSelection(19);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        TestSupport.drag(frame, 100, frame.getHeight() - 20, 100, 20);
        // Waits for the pull's refresh to end before checking that the empty page left the list in
        // place and the no-data view hidden.
        TestSupport.idleUntil(() -> !frame.isRefreshing(), 5000);
        assertEquals(View.VISIBLE, frame.getVisibility());
        assertEquals(View.GONE, follows.findViewById(R.id.no_data_layout).getVisibility());
    }
}
