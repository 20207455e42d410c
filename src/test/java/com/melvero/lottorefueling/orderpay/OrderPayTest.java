/*
 * Exercises the pay page opened by scanning station "1". Entering an amount offers the best coupon
 * the amount reaches. A gun is picked on a separate picker page whose result is fed back. Tapping
 * pay either shows the first failed check as a toast or creates an order on the stub server and
 * moves on. Coupons are fetched asynchronously, so setUp waits for the page's markets list before
 * any test types an amount. Amounts reach the server in fen: 300 yuan with a 10 yuan coupon
 * arrives as price 30000 and ticket 1000. Saved invoice titles are kept by OilOrderManager and
 * offered back in a popup.
 */
package com.melvero.lottorefueling.orderpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.melvero.lottorefueling.R;
import com.melvero.lottorefueling.TestSupport;
import com.melvero.lottorefueling.base.view.FlowLayout;
import com.melvero.lottorefueling.drawerlayout.coupon.bean.MarketsBean;
import com.melvero.lottorefueling.drawerlayout.order.OrderDetailActivity;
import com.melvero.lottorefueling.drawerlayout.order.bean.OrderListInnerBean;
import com.melvero.lottorefueling.thirdparty.zxing.ScanToPayTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import server.StubData;
import server.StubServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OrderPayTest {
    private StubServer server;
    /**
     * The page under test, opened fresh in every setUp through ScanToPayTest's scan flow.
     */
    private OrderPayActivity pay;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startApp();
        TestSupport.login("13912345678");
        pay = ScanToPayTest.openPayPage("1");
        // the user's coupons (10 yuan from 100, 5 yuan from 50) have arrived
        TestSupport.idleUntil(() -> !((List<?>) ReflectionHelpers.getField(pay, "markets")).isEmpty(), 5000);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private TextView text(int id) {
        return (TextView) pay.findViewById(id);
    }

    /** Taps the gun row and picks the gun with that number on the picker. */
    private void pickGun(String number) {
        // Tapping the gun row starts the picker; the picker is built by hand from that very
        // intent, because Robolectric only records started activities.
        pay.findViewById(R.id.oil_coupon_layout).performClick();
        Intent pick = shadowOf(pay).getNextStartedActivity();
        assertEquals(OilGunNoSelectActivity.class.getName(), pick.getComponent().getClassName());
        OilGunNoSelectActivity guns = Robolectric.buildActivity(OilGunNoSelectActivity.class, pick).setup().get();
        FlowLayout flow = (FlowLayout) guns.findViewById(R.id.OG_NO_SELECT_gun_no_fl);
        for (int i = 0; i < flow.getChildCount(); i++)
            if (((TextView) flow.getChildAt(i)).getText().toString().equals(number))
                flow.getChildAt(i).performClick();
        // The picker's result code and intent are delivered back to the pay page as if the picker
        // had returned, which fills the gun number field.
        shadowOf(pay).receiveResult(pick, shadowOf(guns).getResultCode(), shadowOf(guns).getResultIntent());
    }

    private void tapPay() {
        // Toasts are reset first so an assert after the tap sees only a toast this tap produced.
        ShadowToast.reset();
        text(R.id.btn_oil_order_pay).performClick();
    }

    private Intent waitForStarted(Class<? extends Activity> type) {
        // The pay page finishes once it hands off to the next page, so finishing signals that the
        // order request has come back; the started intent then names the next page.
        TestSupport.idleUntil(() -> pay.isFinishing(), 5000);
        Intent next = shadowOf(pay).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void orderWithAmountGunAndCouponIsCreatedAndEndsUnpaidOnOrderDetail() {
        // Setting the amount recalculates the offer at once: 300 reaches both minimums (100 and
        // 50), and the larger 10 yuan coupon is offered.
        text(R.id.oil_order_price).setText("300");
        assertEquals("可抵用10元", text(R.id.oil_coupon_text).getText().toString());
        pickGun("3");
        assertEquals("3", text(R.id.oil_gun_number_text).getText().toString());
        TestSupport.screenshot(pay, "pay_order_filled");
        tapPay();

        Intent detail = waitForStarted(OrderDetailActivity.class);
        StubData.Order order = server.data().orders.get(0);
        // Stored in fen: 300 yuan is 30000 and the 10 yuan coupon is 1000; the gun is the one
        // picked.
        assertEquals(30000, order.price);
        assertEquals(1000, order.ticket);
        assertEquals("3", order.gun);
        assertEquals("95#汽油", order.oil);
        // Creating the order does not pay it; the detail page receives the same order id in its
        // "detail" extra.
        assertEquals(StubData.UNPAID, order.state);
        assertEquals(order.orderid, ((OrderListInnerBean) detail.getSerializableExtra("detail")).getOrderid());
        OrderDetailActivity page = Robolectric.buildActivity(OrderDetailActivity.class, detail).setup().get();
        TestSupport.screenshot(page, "pay_order_detail_unpaid");
    }

    @Test
    public void payChecksTitleThenAmountThenGun() {
        // Turning on the invoice makes the title mandatory; the block whose visibility is checked
        // is layout_oil_gun.
        text(R.id.oil_order_invoice).performClick();
        assertEquals(View.VISIBLE, pay.findViewById(R.id.layout_oil_gun).getVisibility());
        // Checks run in a fixed order and stop at the first failure: empty title, then missing
        // amount, then missing gun, with one toast per tap.
        tapPay();
        assertEquals("发票抬头不能为空", ShadowToast.getTextOfLatestToast());
        text(R.id.oil_invoice_text).setText("北京某某科技有限公司");
        tapPay();
        assertEquals("请输入加油金额", ShadowToast.getTextOfLatestToast());
        text(R.id.oil_order_price).setText("80");
        tapPay();
        assertEquals("请选择油枪号", ShadowToast.getTextOfLatestToast());
        // None of the failed taps reached the server, so no order exists.
        assertTrue(server.data().orders.isEmpty());
    }

    @Test
    public void couponTheAmountDoesNotReachIsNotOffered() {
        // 30 reaches neither minimum, so the offer line is hidden and the coupon field says none
        // is usable; 60 reaches only the 50 minimum and offers 5 yuan.
        text(R.id.oil_order_price).setText("30");
        assertEquals(View.GONE, text(R.id.oil_coupon_text).getVisibility());
        assertEquals("暂无可用优惠券", text(R.id.oil_order_coupon).getText().toString());
        text(R.id.oil_order_price).setText("60");
        assertEquals("可抵用5元", text(R.id.oil_coupon_text).getText().toString());

        // the coupon list refuses the 10 yuan coupon for 60 yuan and "no coupon" clears the offer
        text(R.id.oil_coupon_text).performClick();
        Intent pick = shadowOf(pay).getNextStartedActivity();
        // The coupon list receives the amount in fen as a double's string: 60 becomes "6000.0".
        assertEquals("6000.0", pick.getStringExtra("input_price"));
        CouponListActivity list = Robolectric.buildActivity(CouponListActivity.class, pick).setup().get();
        ListView lv = (ListView) list.findViewById(R.id.coupon_list_lv);
        // The list loads both coupons from the server, the 10 yuan one first with its price in fen
        // as "1000".
        TestSupport.idleUntil(() -> lv.getCount() == 2, 5000);
        assertEquals("1000", ((MarketsBean) lv.getItemAtPosition(0)).getPrice());
        // The 10 yuan coupon fails its 100 yuan minimum at 6000 fen, so the list toasts and stays
        // open instead of returning it.
        lv.performItemClick(null, 0, 0);
        assertEquals("输入价格不符合优惠券满减价格", ShadowToast.getTextOfLatestToast());
        assertFalse(list.isFinishing());
        // The no-coupon button sets a result that, once fed back, makes the pay page show
        // no_coupon_text in place of the offer.
        list.findViewById(R.id.coupon_not_select_btn).performClick();
        shadowOf(pay).receiveResult(pick, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        assertEquals(pay.getString(R.string.no_coupon_text), text(R.id.oil_coupon_text).getText().toString());
    }

    @Test
    public void orderTheServerRefusesShowsItsMessage() {
        text(R.id.oil_order_price).setText("300");
        pickGun("3");
        // Spending all of this user's coupons on the server after the page chose one makes the
        // server refuse the order; its message is toasted and nothing is stored.
        for (StubData.Coupon c : server.data().userByPhone("13912345678").coupons)
            c.used = true; // spent meanwhile on another order
        tapPay();
        TestSupport.idleUntil(() -> "优惠券不可用".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertTrue(server.data().orders.isEmpty());
    }

    @Test
    public void couponWithoutConditionShowsNoneOnAReusedRow() {
        List<StubData.Coupon> coupons = server.data().userByPhone("13912345678").coupons;
        // An empty fulsum means no minimum, so that coupon's condition text must be blank.
        coupons.get(1).fulsum = ""; // the 5 yuan coupon has no minimum
        text(R.id.oil_order_price).setText("300");
        text(R.id.oil_coupon_text).performClick();
        CouponListActivity list = Robolectric.buildActivity(CouponListActivity.class,
            shadowOf(pay).getNextStartedActivity()).setup().get();
        ListView lv = (ListView) list.findViewById(R.id.coupon_list_lv);
        // Both rows are laid out first; then coupon 0 is spent and a downward drag from y 20 to y
        // 300 on the refresh layout reloads the list.
        TestSupport.idleUntil(() -> lv.getChildCount() == 2, 5000);
        coupons.get(0).used = true;
        TestSupport.drag(list.refreshLayout, 100, 20, 100, 300);
        TestSupport.idleUntil(() -> lv.getChildCount() == 1, 5000);
        // The remaining row can be a recycled view that showed the 10 yuan coupon's condition, so
        // blank text shows the condition is reset rather than left over.
        assertEquals("", ((TextView) lv.getChildAt(0).findViewById(R.id.item_coupon_condition)).getText().toString());
    }

    @Test
    public void paidAnswerOpensSuccessPage() {
        // 66.55 reaches only the 50 minimum, so the 5 yuan coupon applies and the charge is 66.55
        // − 5 = 61.55, kept to the fen.
        text(R.id.oil_order_price).setText("66.55");
        pickGun("5");
        // Both payment hooks are set before the tap that starts the payment; answerNextPaid makes
        // the next PayTask report a paid result, and the first collected answer is checked for
        // total_fee.
        List<String> answers = TestSupport.alipayAnswers(pay, "handler");
        PayTask.answerNextPaid();
        tapPay();
        Intent success = waitForStarted(OilSucessActivity.class);
        assertTrue(answers.get(0), answers.get(0).contains("total_fee=\"61.55\"")); // less the 5 yuan coupon, to the fen
        OilSucessActivity page = Robolectric.buildActivity(OilSucessActivity.class, success).setup().get();
        assertEquals(page.getString(R.string.sucess_order_success),
            ((TextView) page.findViewById(R.id.oil_sucess_oilstatus_tv)).getText().toString());
    }

    @Test
    public void savedInvoiceTitlesComeBackAndClear() {
        text(R.id.oil_order_invoice).performClick();
        text(R.id.oil_invoice_text).setText("北京某某科技有限公司");
        // The title is saved although the order stops at the missing amount; saving is
        // asynchronous, so the test waits until one title is stored.
        tapPay(); // no amount: the order stops, the title is kept
        TestSupport.idleUntil(() -> OilOrderManager.getInstance().loadInvoices().size() == 1, 5000);

        // Emptying the title field opens the popup of saved titles.
        text(R.id.oil_invoice_text).setText("");
        PopupWindow popup = ReflectionHelpers.getField(pay, "invoiceTitlePopup");
        assertTrue(popup.isShowing());
        TestSupport.screenshot(pay, "pay_invoice_titles");
        ListView titles = (ListView) popup.getContentView().findViewById(R.id.gun_list_listview);
        ListAdapter rows = titles.getAdapter();
        // The list holds each saved title plus a final footer row for clearing, so one title gives
        // two rows; rows are built from the adapter, not taken from the screen.
        assertEquals(2, rows.getCount()); // the saved title and the clearing footer
        rows.getView(0, null, titles).performClick();
        assertEquals("北京某某科技有限公司", text(R.id.oil_invoice_text).getText().toString());
        assertFalse(popup.isShowing());

        text(R.id.oil_invoice_text).setText("");
        // The footer asks first; only after OK are the saved titles gone and the popup closed.
        rows.getView(1, null, titles).performClick(); // footer: clear, after asking
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_dialog_ok).performClick();
        assertTrue(OilOrderManager.getInstance().loadInvoices().isEmpty());
        assertFalse(popup.isShowing());
    }
}
