/*
 * Drives the finished-order page through the running app against a stub server. Each test seeds an
 * order in the stub data, opens the order list from the drawer, taps its first row and checks the
 * page that opens. The first test reads back a stored comment. The second submits a new comment
 * and checks it lands on both the order and station "1". The third walks the title menu through
 * the SIM, call-permission and share branches. setUp starts the app and logs in before every test,
 * and tearDown stops the server that setUp started.
 */
package com.melvero.lottorefueling.orderpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.TextView;

import com.melvero.lottorefueling.R;
import com.melvero.lottorefueling.TestSupport;
import com.melvero.lottorefueling.drawerlayout.order.OrderListActivity;
import com.melvero.lottorefueling.drawerlayout.order.OrdersTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import server.StubData;
import server.StubServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OilSuccessTest {
    /**
     * Stub backend returned by TestSupport.startApp; orders are added to its data before the list
     * opens, so the first row is the order just added.
     */
    private StubServer server;

    @Before
    public void setUp() {
        server = TestSupport.startApp();
        TestSupport.login(OrdersTest.PHONE);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Opens the list from the drawer and taps its first (finished) order. */
    private OilSucessActivity openFinished(OrderListActivity[] list) {
        // The array is an out-parameter that hands the list activity back beside the returned
        // page; the tests here pass a fresh array and ignore it.
        list[0] = OrdersTest.openFromDrawer();
        // Clicking child 0 needs a laid-out row, so the order must already be in the stub data
        // when the drawer opens.
        list[0].listView.performItemClick(list[0].listView.getChildAt(0), 0, 0);
        // peek leaves the started intent in place for TestSupport.openNext; the check pins the
        // request code the list uses for this page.
        assertEquals(333, shadowOf(list[0]).peekNextStartedActivityForResult().requestCode);
        return (OilSucessActivity) TestSupport.openNext(list[0]);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void finishedOrderShowsItsComment() {
        // Price 200 with a 10 coupon gives 200.00 charged, 10.00 off and 190.00 paid (200 − 10);
        // the comment added to the order must replace the rating form.
        StubData.Order order = OrdersTest.addOrder(server, StubData.DONE, 200, 10, 600);
        StubData.Comment comment = new StubData.Comment();
        comment.stars = "4.5";
        comment.content = "加油很快";
        order.comment.add(comment);
        OilSucessActivity page = openFinished(new OrderListActivity[1]);
        View root = page.getWindow().getDecorView();
        assertEquals("支付成功", text(root, R.id.oil_sucess_oilstatus_tv));
        assertEquals("￥200.00", text(root, R.id.oil_sucess_money_tv));
        assertEquals("￥10.00", text(root, R.id.oil_sucess_coupon_tv));
        assertEquals("190.00", text(root, R.id.oil_sucess_price_tv));
        assertEquals("2", text(root, R.id.oil_sucess_gunno_tv));
        assertEquals("加油很快", text(root, R.id.oil_sucess_comment_tv));
        // The stored string "4.5" becomes the bar's float rating; 0.01 is the allowed tolerance.
        assertEquals(4.5f, ((RatingBar) root.findViewById(R.id.oil_sucess_comment_starbar)).getRating(), 0.01);
        // With a comment present the no-comment block is hidden, the reverse of the second test.
        assertEquals(View.GONE, root.findViewById(R.id.oil_sucess_no_comment_layout).getVisibility());
        TestSupport.screenshot(page, "orders_success_commented");
    }

    @Test
    public void commentIsStoredAndThePageCloses() {
        // Coupon 0 and no comment, so the page opens on the rating form.
        StubData.Order order = OrdersTest.addOrder(server, StubData.DONE, 200, 0, 600);
        OilSucessActivity page = openFinished(new OrderListActivity[1]);
        // Without a comment the read-only comment block stays hidden.
        assertEquals(View.GONE, page.findViewById(R.id.oil_sucess_comment_layout).getVisibility());
        RatingBar stars = (RatingBar) page.findViewById(R.id.oil_sucess_evaluate_starbar);
        stars.setRating(0);
        // The bar lifts a zero rating to one star, so a comment cannot be sent with no stars.
        assertEquals(1f, stars.getRating(), 0.01); // at least one star
        stars.setRating(3);
        ((TextView) page.findViewById(R.id.oil_sucess_evaluate_et)).setText("服务很好");
        TestSupport.screenshot(page, "orders_success_evaluate");
        // The submit reaches the stub server asynchronously; the success toast signals the answer,
        // polled for at most 5000.
        page.findViewById(R.id.oil_sucess_comment_btn).performClick();
        TestSupport.idleUntil(() -> "评价成功".equals(ShadowToast.getTextOfLatestToast()), 5000);
        // The stars arrive as the string "3", the bar's whole rating, and the same comment is also
        // listed under station "1".
        assertEquals("服务很好", order.comment.get(0).content);
        assertEquals("3", order.comment.get(0).stars);
        assertEquals("服务很好", server.data().station("1").comments.get(0).content);
        // The page closes after a delay: right after the toast it is still open, and only after
        // the main looper advances one second is it finishing.
        assertFalse(page.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(page.isFinishing());
    }

    /** Opens the title button's sheet and taps the item with that text. */
    private void choose(OilSucessActivity page, String item) {
        // Each call reopens the sheet from the title button; its rows are the content view's
        // direct children, each a TextView.
        page.findViewById(R.id.title_option_layout).performClick();
        PopupWindow sheet = page.actionDialog;
        assertTrue(sheet.isShowing());
        ViewGroup rows = (ViewGroup) sheet.getContentView();
        for (int i = 0; i < rows.getChildCount(); i++)
            if (((TextView) rows.getChildAt(i)).getText().toString().equals(item))
                rows.getChildAt(i).performClick();
        assertFalse(sheet.isShowing());
    }

    @Test
    public void callServiceChecksSimAndPermissionAndShareOpensThePopup() {
        OrdersTest.addOrder(server, StubData.DONE, 200, 0, 600);
        OilSucessActivity page = openFinished(new OrderListActivity[1]);
        TelephonyManager tm = (TelephonyManager) page.getSystemService(Context.TELEPHONY_SERVICE);
        // First branch: with the SIM absent the page stops at a toast asking to check for a SIM.
        shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_ABSENT);
        choose(page, "拨打客服电话");
        assertEquals("请检查该设备是否有sim卡", ShadowToast.getTextOfLatestToast());

        shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_READY);
        // Second branch: SIM ready but CALL_PHONE denied, so the page requests the permission with
        // code 12 and Robolectric records the system permission activity.
        shadowOf(TestSupport.app()).denyPermissions(Manifest.permission.CALL_PHONE);
        choose(page, "拨打客服电话");
        assertEquals(12, shadowOf(page).getLastRequestedPermission().requestCode);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(page).getNextStartedActivity().getAction());

        // Third branch: with the permission granted the page dials directly with ACTION_CALL to a
        // tel: URI.
        shadowOf(TestSupport.app()).grantPermissions(Manifest.permission.CALL_PHONE);
        choose(page, "拨打客服电话");
        Intent call = shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:4000000000", call.getDataString());

        choose(page, "分享");
        // The share popup is read by reflection under its field name, so renaming that field
        // breaks this test.
        PopupWindow share = ReflectionHelpers.getField(page, "sharePopup");
        assertTrue(share.isShowing());
        TestSupport.screenshot(page, "orders_success_share");
    }
}
