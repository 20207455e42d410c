/*
 * Drives the coupon screens against StubServer as a freshly logged-in user who starts with two
 * coupons. It covers the list opened from the drawer, the rules and exchange screens, the checks
 * on exchange codes, the empty view and paging.
 */
package com.melvero.lottorefueling.drawerlayout.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.melvero.lottorefueling.R;
import com.melvero.lottorefueling.TestSupport;
import com.melvero.lottorefueling.base.view.PtrClassicFrameLayout;
import com.melvero.lottorefueling.drawerlayout.user.UserManager;
import com.melvero.lottorefueling.mainui.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import server.StubData;
import server.StubServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyCouponsTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = TestSupport.startApp();
        TestSupport.login("13655550001");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private StubData.User user() {
        // Looks up the current login's server record on each call, so it reflects the changes a
        // test makes.
        return server.data().user(UserManager.getInstance().getUserId());
    }

    private static ListView list(Activity coupons) {
        return (ListView) coupons.findViewById(R.id.couponList);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static ExchangeCouponActivity submit(String code) {
        // Returns right after the click without idling, so each caller decides how long to wait
        // for an answer.
        ExchangeCouponActivity exchange = Robolectric.buildActivity(ExchangeCouponActivity.class).setup().get();
        ((EditText) exchange.findViewById(R.id.couponCodeEdit)).setText(code);
        exchange.findViewById(R.id.submitButton).performClick();
        return exchange;
    }

    @Test
    public void drawerOpensTheServersCouponsAndACodeAddsOne() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.menu_button).performClick();
        CouponActivity coupons = (CouponActivity) TestSupport.openNext(main);
        TestSupport.idleUntil(() -> list(coupons).getCount() == 2, 5000);
        // getView with a null convertView builds a fresh row for position 0, whatever the list has
        // drawn.
        View row = list(coupons).getAdapter().getView(0, null, list(coupons));
        StubData.Coupon first = user().coupons.get(0);
        // Price and fulsum arrive as strings and show divided by 100 with integer division, so a
        // price of "1050" shows "10" and a fulsum of "20000" shows "满200元可用".
        assertEquals(String.valueOf(Integer.parseInt(first.price) / 100), text(row, R.id.discountCost));
        assertEquals("满" + Integer.parseInt(first.fulsum) / 100 + "元可用", text(row, R.id.usable));
        // Only the range marker in the date text is checked, not the dates themselves.
        assertTrue(text(row, R.id.startDate).contains("至"));
        TestSupport.screenshot(coupons, "coupon_list");

        coupons.findViewById(R.id.ruleText).performClick();
        assertTrue(TestSupport.openNext(coupons) instanceof UseGuizActivity);

        coupons.findViewById(R.id.title_option_layout).performClick();
        ExchangeCouponActivity exchange = (ExchangeCouponActivity) TestSupport.openNext(coupons);
        ((EditText) exchange.findViewById(R.id.couponCodeEdit)).setText("LJ2026A8");
        TestSupport.screenshot(exchange, "coupon_exchange");
        exchange.findViewById(R.id.submitButton).performClick();
        // The exchange screen finishes itself on success; waiting for that also gives the toast
        // time to appear.
        TestSupport.idleUntil(exchange::isFinishing, 5000);
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
        assertTrue(server.data().usedCodes.contains("LJ2026A8"));
    }

    @Test
    public void shortCodeShakesAndIsNotSent() {
        ExchangeCouponActivity exchange = submit("LJ2026");
        EditText input = (EditText) exchange.findViewById(R.id.couponCodeEdit);
        // A rejected code switches the hint colour to this fixed value and sets an animation on
        // the field.
        assertEquals(0xFFED7D28, input.getCurrentHintTextColor());
        assertNotNull(input.getAnimation());
        // 300 ms of real time gives any sent request a chance to answer, so no toast and no used
        // code show that nothing was sent.
        TestSupport.idleFor(300);
        assertNull(ShadowToast.getTextOfLatestToast());
        assertTrue(server.data().usedCodes.isEmpty());
        // Two is the number of coupons the user starts with, so none were added.
        assertEquals(2, user().coupons.size());
    }

    @Test
    public void unknownCodeShowsTheServersMessage() {
        ExchangeCouponActivity exchange = submit("ZZ999999");
        TestSupport.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null, 5000);
        assertEquals("兑换码不存在", ShadowToast.getTextOfLatestToast());
        // On failure the server's message shows as a toast, and the screen stays open for another
        // try.
        assertFalse(exchange.isFinishing());
        assertEquals(2, user().coupons.size());
    }

    @Test
    public void noCouponsShowsTheNoDataView() {
        user().coupons.clear();
        CouponActivity coupons = Robolectric.buildActivity(CouponActivity.class).setup().get();
        View noData = coupons.findViewById(R.id.no_data_layout);
        TestSupport.idleUntil(() -> noData.getVisibility() == View.VISIBLE, 5000);
        assertEquals(coupons.getString(R.string.no_coupon), text(noData, R.id.no_data_txt));
        // The pull-to-refresh frame holding the list is hidden while the no-data view shows the
        // no-coupon text.
        assertEquals(View.GONE, coupons.findViewById(R.id.rotate_header_list_view_frame).getVisibility());
    }

    @Test
    public void anEmptyNextPageKeepsTheListedCoupons() {
        for (int i = 0; i < 19; i++) {
            // Nineteen grants on top of the two starting coupons make 21, one more than the first
            // page of 20.
            server.data().grant(user(), server.data().welcomeCoupons.get(0));
        }
        CouponActivity coupons = Robolectric.buildActivity(CouponActivity.class).setup().get();
        PtrClassicFrameLayout frame = coupons.refreshLayout;
        TestSupport.idleUntil(() -> list(coupons).getCount() == 20, 5000);
        // Marking the 21st coupon used leaves the page after the first with nothing to list.
        user().coupons.get(20).used = true;
        list(coupons).setSelection(19);
        TestSupport.idleFor(100);
        // After the last row is selected and the looper idles, an upward drag near the bottom asks
        // for the next page.
        TestSupport.drag(frame, 100, frame.getHeight() - 20, 100, 20);
        TestSupport.idleUntil(() -> !frame.isRefreshing(), 5000);
        assertEquals(View.VISIBLE, frame.getVisibility());
        // An empty later page must keep the list shown and the no-data view hidden.
        assertEquals(View.GONE, coupons.findViewById(R.id.no_data_layout).getVisibility());
    }
}
