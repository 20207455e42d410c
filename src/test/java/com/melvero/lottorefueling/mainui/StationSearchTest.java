/*
 * Exercises the search panel that the map title's option button toggles. setUp opens MainActivity
 * and waits for the static markets list, and the tests read rows through the adapter. row joins a
 * station's address, price, cut and distance into one space-separated string, so a whole row
 * compares in a single assertion. Tests set markets to null before changing the filter, so the
 * wait ends only on the new answer.
 */
package com.melvero.lottorefueling.mainui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.melvero.lottorefueling.R;
import com.melvero.lottorefueling.TestSupport;
import com.melvero.lottorefueling.mainui.bean.FollowListMarkets;
import com.melvero.lottorefueling.mainui.bean.OilBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import server.StubData;
import server.StubServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StationSearchTest {
    private StubServer server;
    private MainActivity main;

    @Before
    public void setUp() {
        server = TestSupport.startApp();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.idleUntil(() -> MainActivity.markets != null, 5000);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Toggles the panel with the title's option button; gives its rows. */
    ListView togglePanel() {
        // Each call flips the panel: the first shows it and the next hides it, as the
        // searchFragmentContainer visibility checks show.
        main.findViewById(R.id.title_option_layout).performClick();
        TestSupport.idleFor(100);
        return main.findViewById(R.id.list_store);
    }

    /** The texts of the row of that station: address, price, cut. */
    static String row(ListView rows, String name) {
        for (int i = 0; i < rows.getCount(); i++) {
            if (((FollowListMarkets) rows.getItemAtPosition(i)).getName().equals(name)) {
                View row = rows.getAdapter().getView(i, null, rows);
                return text(row, R.id.market_address) + " " + text(row, R.id.market_price) + " "
                        + text(row, R.id.market_discount) + " " + text(row, R.id.market_distance);
            }
        }
        // Null when no row has that name, which fails the equality assertion with a visible value.
        return null;
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void panelListsTheLastAnswerWithThePriceOfTheChosenOil() {
        ListView rows = togglePanel();
        assertEquals(View.VISIBLE, main.findViewById(R.id.searchFragmentContainer).getVisibility());
        assertEquals(MainActivity.markets.size(), rows.getCount());
        assertEquals("北京市东城区东长安街18号 ￥6.30 已降0.30 1.1km", row(rows, "中石化东长安街加油站"));
        TestSupport.screenshot(main, "search_panel");

        togglePanel();
        assertEquals(View.GONE, main.findViewById(R.id.searchFragmentContainer).getVisibility());
        // Clearing the static list first makes the wait below end only once the 92 answer has
        // arrived, not on the old list.
        MainActivity.markets = null;
        main.findViewById(R.id.radio92).performClick();
        TestSupport.idleUntil(() -> MainActivity.markets != null, 5000);
        rows = togglePanel();
        assertEquals(MainActivity.markets.size(), rows.getCount());
        // Under the 92 filter the same station shows ￥6.52 and a 0.38 cut, instead of the ￥6.30
        // and 0.30 shown under all oils.
        assertEquals("北京市东城区东长安街18号 ￥6.52 已降0.38 1.1km", row(rows, "中石化东长安街加油站"));

        TestSupport.setOnline(false);
        // Offline, tapping a row starts no activity.
        rows.performItemClick(null, 0, 0);
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void aSearchThatFindsNothingEmptiesThePanel() {
        togglePanel();
        togglePanel();
        for (StubData.Station station : server.data().stations) {
            // After every oil whose name contains "95" is removed from every station, the 95
            // search has nothing to return.
            station.oils.removeIf(oil -> oil.oil.contains("95"));
        }
        MainActivity.markets = null;
        main.findViewById(R.id.radio95).performClick();
        TestSupport.idleUntil(() -> MainActivity.markets != null, 5000);
        // An empty answer still sets markets, so the wait ends. The panel must then show zero rows
        // rather than keep the earlier ones.
        assertEquals(0, togglePanel().getCount());
    }

    @Test
    public void aReusedRowOfAStationWithoutPricesShowsNone() {
        ListView rows = togglePanel();
        // Row 0's view is built once, then passed as the reused view for position 1, whose oil
        // prices are all blanked. The reused view must clear its price and cut text instead of
        // keeping row 0's.
        View row = rows.getAdapter().getView(0, null, rows);
        for (OilBean oil : ((FollowListMarkets) rows.getItemAtPosition(1)).getOil()) {
            oil.setOil_price("");
        }
        rows.getAdapter().getView(1, row, rows);
        assertEquals("", text(row, R.id.market_price));
        assertEquals("", text(row, R.id.market_discount));
    }
}
