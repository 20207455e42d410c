/*
 * Robolectric tests cover the order list and order detail screens against a stub server. addOrder
 * seeds orders straight into the server's data. The list is opened from the drawer or built
 * directly, and loaded waits until it shows rows or its no-data view. Detail screens open by
 * tapping a row, and the start intent is captured so a detail can be rebuilt later and its result
 * fed back to the list. Payment answers come from PayTask, whose next answer a test can set, and
 * protocol requests are answered with chosen bodies to check error handling.
 */
package com.melvero.lottorefueling.drawerlayout.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.melvero.lottorefueling.R;
import com.melvero.lottorefueling.TestSupport;
import com.melvero.lottorefueling.drawerlayout.order.protocol.CancelOrderRequest;
import com.melvero.lottorefueling.drawerlayout.order.protocol.OrderListRequest;
import com.melvero.lottorefueling.mainui.MainActivity;
import com.melvero.lottorefueling.orderpay.OilSucessActivity;
import com.valvitec.wzframe.util.Base64Codec;
import com.valvitec.wzframe.util.XorCipher;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.List;

import server.StubData;
import server.StubServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OrdersTest {
    /**
     * Public so that other tests can seed orders for the same user. setUp logs this phone in, and
     * addOrder finds the user by it.
     */
    public static final String PHONE = "13612345678";
    private StubServer server;

    @Before
    public void setUp() {
        server = TestSupport.startApp();
        TestSupport.login(PHONE);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Puts an order of the user at station 1 into the server's data: ¥price with a ¥ticket coupon, age seconds old. */
    public static StubData.Order addOrder(StubServer server, String state, long price, long ticket, long age) {
        StubData data = server.data();
        StubData.Order o = new StubData.Order();
        o.orderid = data.nextId();
        o.userId = data.userByPhone(PHONE).id;
        o.stationId = "1";
        o.oil = "92#汽油";
        o.gun = "2";
        o.state = state;
        o.price = price * 100;
        o.ticket = ticket * 100;
        o.updatetime = StubData.now() - age;
        // Inserting at index 0 puts the last added order first in the server's list.
        data.orders.add(0, o);
        return o;
    }

    /** Opens the order list from the drawer item of the map screen and waits for its answer. */
    public static OrderListActivity openFromDrawer() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The layout_invoice drawer item is the one that opens OrderListActivity.
        main.findViewById(R.id.layout_invoice).performClick();
        return loaded((OrderListActivity) TestSupport.openNext(main));
    }

    static OrderListActivity openList() {
        return loaded(Robolectric.buildActivity(OrderListActivity.class).setup().get());
    }

    /** Waits until the list shows orders or its no-data view. */
    static OrderListActivity loaded(OrderListActivity list) {
        // Either condition ends the wait, and callers then assert which one holds.
        TestSupport.idleUntil(() -> list.listView.getCount() > 0
                || list.findViewById(R.id.no_data_layout).getVisibility() == View.VISIBLE, 5000);
        return list;
    }

    /** Taps the row at pos and opens the screen it starts; its intent goes to started[0]. */
    static Activity tapRow(OrderListActivity list, int pos, Intent[] started) {
        // performItemClick needs a laid-out child at pos, so the list must already be loaded.
        list.listView.performItemClick(list.listView.getChildAt(pos), pos, pos);
        // peek leaves the intent queued, so openNext can still consume it and start the activity.
        started[0] = shadowOf(list).peekNextStartedActivity();
        return TestSupport.openNext(list);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void listPagesAndLoadsMore() {
        // Builds 25 orders aged 3600*(25-i) seconds. i=24 is the newest (one hour old), unpaid and
        // priced 124. i=0 is 25 hours old.
        for (int i = 0; i < 25; i++) {
            addOrder(server, i == 24 ? StubData.UNPAID : StubData.DONE, 100 + i, 0, 3600L * (25 - i));
        }
        OrderListActivity list = openFromDrawer();
        ListView lv = list.listView;
        // The first page holds 20 orders.
        assertEquals(20, lv.getCount());
        TestSupport.idleImages();
        TestSupport.screenshot(list, "orders_list");
        // the newest order (added last) is the first row: unpaid, its price in yuan
        View row = lv.getChildAt(0);
        assertEquals("￥124.00", ((TextView) row.findViewById(R.id.order_listview_item_price_value_text)).getText().toString());
        assertEquals("待支付", ((TextView) row.findViewById(R.id.order_listview_item_status_text)).getText().toString());
        assertEquals("中石化东长安街加油站", ((TextView) row.findViewById(R.id.order_listview_item_name_text)).getText().toString());
        assertEquals("已完成", ((TextView) lv.getChildAt(1).findViewById(R.id.order_listview_item_status_text)).getText().toString());

        // pull up at the bottom: page 2 is added, then no more pages
        lv.setSelection(19);
        TestSupport.idleFor(100);
        TestSupport.drag(list.refreshLayout, 100, 300, 100, 20);
        // Page 2 adds the remaining 5 orders.
        TestSupport.idleUntil(() -> lv.getCount() == 25 && !list.refreshLayout.isRefreshing(), 5000);
        lv.setSelection(24);
        TestSupport.idleFor(100);
        TestSupport.drag(list.refreshLayout, 100, 300, 100, 20);
        // With all 25 orders shown, a further pull-up starts no refresh.
        assertFalse(list.refreshLayout.isRefreshing());

        // pull down at the top reloads from page 1
        addOrder(server, StubData.DONE, 50, 0, 10);
        lv.setSelection(0);
        TestSupport.idleFor(100);
        TestSupport.drag(list.refreshLayout, 100, 20, 100, 300);
        // The reload replaces the list with page 1: 20 rows, with the new order first.
        TestSupport.idleUntil(() -> lv.getCount() == 20 && "￥50.00".equals(((TextView) lv.getChildAt(0)
                .findViewById(R.id.order_listview_item_price_value_text)).getText().toString()), 5000);
    }

    @Test
    public void unpaidOrderCountsDownPaysAndCancels() {
        // Price 300, coupon 10, age 60 seconds.
        StubData.Order order = addOrder(server, StubData.UNPAID, 300, 10, 60);
        OrderListActivity list = openFromDrawer();
        Intent[] started = new Intent[1];
        OrderDetailActivity detail = (OrderDetailActivity) tapRow(list, 0, started);
        assertEquals(OrderDetailActivity.class.getName(), started[0].getComponent().getClassName());
        assertEquals("￥300.00", text(detail, R.id.oil_pay_price_money_text));
        assertEquals("￥10.00", text(detail, R.id.oil_coupon_money_text));
        // The amount due is price minus coupon, 300 - 10 = 290, and it is shown as "290.0".
        assertEquals("290.0", text(detail, R.id.order_pay_pending_amount));
        assertEquals("2", text(detail, R.id.oil_pay_oilgunNo_text));
        // The countdown covers 600 seconds from updatetime. At 60 seconds old it shows about
        // 09:00, so 08:xx is also accepted in case time passes.
        assertTrue(text(detail, R.id.order_pay_pending_clock), text(detail, R.id.order_pay_pending_clock).matches("0[89]:\\d\\d"));
        TestSupport.screenshot(detail, "orders_detail_unpaid");

        // Alipay is asked for the amount shown and answers unpaid: the page stays; paid: the success page opens
        List<String> answers = TestSupport.alipayAnswers(detail, "payHandler");
        detail.findViewById(R.id.confirm_pay_btn).performClick();
        // By default PayTask answers not paid, which shows a toast and keeps the page open.
        TestSupport.idleUntil(() -> "支付已取消".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertTrue(answers.get(0), answers.get(0).contains("total_fee=\"290.0\""));
        assertFalse(detail.isFinishing());
        // Makes the next payment answer paid, so the detail finishes and opens the success page.
        PayTask.answerNextPaid();
        detail.findViewById(R.id.confirm_pay_btn).performClick();
        TestSupport.idleUntil(detail::isFinishing, 5000);
        OilSucessActivity paid = (OilSucessActivity) TestSupport.openNext(detail);
        assertEquals("支付成功", text(paid, R.id.oil_sucess_oilstatus_tv));
        assertEquals("290.00", text(paid, R.id.oil_sucess_price_tv));

        // cancel: the server cancels it, its message shows and the list reloads without it
        detail = (OrderDetailActivity) Robolectric.buildActivity(OrderDetailActivity.class, started[0]).setup().get();
        detail.findViewById(R.id.cancel_pay_btn).performClick();
        OrderDetailActivity cancelling = detail;
        TestSupport.idleUntil(cancelling::isFinishing, 5000);
        assertEquals("订单已取消", ShadowToast.getTextOfLatestToast());
        assertEquals(StubData.CANCELLED, order.state);
        // Hands the detail's result back to the list as if returning. The list reloads without the
        // cancelled order, which leaves it empty.
        shadowOf(list).receiveResult(started[0], shadowOf(detail).getResultCode(), null);
        TestSupport.idleUntil(() -> list.findViewById(R.id.no_data_layout).getVisibility() == View.VISIBLE, 5000);
        assertEquals("暂无订单", text(list, R.id.no_data_txt));
    }

    @Test
    public void countdownExpiryDisablesPayOnlyAndBackAnswersOk() throws Exception {
        // At 594 seconds old, 6 seconds of the 600-second window remain, so the clock shows 00:01
        // to 00:06.
        StubData.Order order = addOrder(server, StubData.UNPAID, 100, 0, 594);
        OrderListActivity list = openList();
        OrderDetailActivity detail = (OrderDetailActivity) tapRow(list, 0, new Intent[1]);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.order_pay_pending).getVisibility());
        assertTrue(text(detail, R.id.order_pay_pending_clock).matches("00:0[1-6]"));
        // Sleeps in real time until updatetime + 600 seconds (times 1000 for milliseconds),
        // because the countdown reads the wall clock. max(0, ...) covers a deadline that has
        // already passed.
        Thread.sleep(Math.max(0, (order.updatetime + 600) * 1000 - System.currentTimeMillis()));
        // Then runs six seconds of queued main-looper ticks, so the countdown sees the expired
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        assertEquals("00:00", text(detail, R.id.order_pay_pending_clock));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.order_pay_expiry).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.order_pay_pending).getVisibility());
        // Only paying is disabled; cancelling stays possible after expiry.
        assertFalse(detail.findViewById(R.id.confirm_pay_btn).isEnabled());
        assertTrue(detail.findViewById(R.id.cancel_pay_btn).isEnabled());
        TestSupport.screenshot(detail, "orders_detail_expired");
        // the title's back answers RESULT_OK, so the list reloads
        detail.findViewById(R.id.title_back_layout).performClick();
        assertTrue(detail.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
    }

    @Test
    public void emptyOrOfflineListShowsNoDataAndRetryReloads() {
        OrderListActivity list = openList();
        assertEquals(View.VISIBLE, list.findViewById(R.id.no_data_layout).getVisibility());
        assertEquals("暂无订单", text(list, R.id.no_data_txt));
        // With no orders on the server, the list is just empty, and the retry button stays hidden.
        assertEquals(View.GONE, list.findViewById(R.id.nonet_request_btn).getVisibility());

        // Offline, the same no-data layout shows the network-failure text and hides the refresh
        // layout.
        TestSupport.setOnline(false);
        list = openList();
        assertEquals("网络连接失败，请检查网络后重试", text(list, R.id.no_data_txt));
        assertEquals(View.GONE, list.refreshLayout.getVisibility());
        // Seeded while offline, so the retry is expected to return exactly this one order.
        addOrder(server, StubData.DONE, 100, 0, 60);
        TestSupport.setOnline(true);
        list.findViewById(R.id.nonet_request_btn).performClick();
        // An effectively final copy, because list is reassigned above and a lambda cannot capture
        // it.
        OrderListActivity retried = list;
        TestSupport.idleUntil(() -> retried.listView.getCount() == 1, 5000);
        assertEquals(View.GONE, list.findViewById(R.id.no_data_layout).getVisibility());
    }

    @Test
    public void aRecycledRowShowsNoStatusForAnOrderWithoutOne() {
        // The older order has an empty state. The DONE order is newer, so it is row 0 and the
        // empty-state order is at position 1.
        addOrder(server, "", 100, 0, 120);
        addOrder(server, StubData.DONE, 100, 0, 60);
        ListView lv = openList().listView;
        // Binds position 1 into row 0's view, which shows a DONE status, to check that the status
        // text is cleared rather than kept.
        View row = lv.getAdapter().getView(1, lv.getChildAt(0), lv);
        assertEquals("", ((TextView) row.findViewById(R.id.order_listview_item_status_text)).getText().toString());
    }

    @Test
    public void detailShowsTheAmountToPayInFen() {
        // Overwrites the price in fen after the helper: 6660 fen minus the 5-yuan ticket (500 fen)
        // is 6160 fen, shown as 61.6.
        addOrder(server, StubData.UNPAID, 0, 5, 60).price = 6660;
        OrderDetailActivity detail = (OrderDetailActivity) tapRow(openList(), 0, new Intent[1]);
        assertEquals("61.6", text(detail, R.id.order_pay_pending_amount));
    }

    @Test
    public void anErrorPageForTheListIsReportedAsAnError() {
        OrderListActivity list = openList();
        // Answers an order-list request directly with an HTML page instead of an encoded body. The
        // list must report this as a service error.
        TestSupport.answer(new OrderListRequest(null, list, null, "order", 999), "<html>502 Bad Gateway</html>");
        assertEquals("服务异常", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCancelAnswerWithANonNumericStatusIsReportedAsAnError() {
        addOrder(server, StubData.UNPAID, 100, 0, 60);
        OrderDetailActivity detail = (OrderDetailActivity) tapRow(openList(), 0, new Intent[1]);
        // Encodes the reply the way the server's answers are encoded, XOR and then Base64, with a
        // non-numeric status.
        String body = Base64Codec.encode(XorCipher.xor("{\"status\":\"error\",\"msg\":\"\"}".getBytes()));
        TestSupport.answer(new CancelOrderRequest(null, detail, null, "cancel", 0x378), body);
        assertEquals("服务异常", ShadowToast.getTextOfLatestToast());
        // A failed cancel keeps the detail open.
        assertFalse(detail.isFinishing());
    }

    @Test
    public void anEmptyNextPageKeepsTheListedOrders() {
        for (int i = 0; i < 21; i++) {
            addOrder(server, StubData.DONE, 100, 0, 60);
        }
        OrderListActivity list = openList();
        // Orders are inserted at index 0, so index 20 is the first added, the oldest. Cancelled
        // orders are left out of the list (see the cancel test), so page 2 comes back empty.
        server.data().orders.get(20).state = StubData.CANCELLED;
        list.listView.setSelection(19);
        TestSupport.idleFor(100);
        TestSupport.drag(list.refreshLayout, 100, 300, 100, 20);
        TestSupport.idleUntil(() -> !list.refreshLayout.isRefreshing(), 5000);
        // An empty next page must not switch the screen to its no-data view.
        assertEquals(View.VISIBLE, list.refreshLayout.getVisibility());
        assertEquals(View.GONE, list.findViewById(R.id.no_data_layout).getVisibility());
    }
}
