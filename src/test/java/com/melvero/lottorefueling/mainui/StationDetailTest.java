/*
 * Checks the station detail screen reached from the map's search panel. openStation taps the
 * station's row, builds OilDetailActivity from the intent that tap started, and waits until the
 * station's name is shown. Assertions read the detail's text views, its comment list adapter, and
 * the colour of the follow icon's top-left pixel. Follow changes are checked against the stub
 * server's per-user data. Native graphics mode gives the icon a real bitmap whose pixels can be
 * read and a screen that can be captured. Tests that need the detail log in before openStation,
 * because a logged-out row tap opens the login screen instead.
 */
package com.melvero.lottorefueling.mainui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melvero.lottorefueling.R;
import com.melvero.lottorefueling.TestSupport;
import com.melvero.lottorefueling.drawerlayout.user.LoginActivity;
import com.melvero.lottorefueling.drawerlayout.user.UserManager;
import com.melvero.lottorefueling.mainui.bean.FollowListMarkets;
import com.melvero.lottorefueling.mainui.bean.OilBean;
import com.melvero.lottorefueling.mainui.protocol.LikeRequest;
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
import org.robolectric.util.ReflectionHelpers;

import java.util.Collections;
import java.util.List;

import server.StubData;
import server.StubServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StationDetailTest {
    /**
     * Exact ARGB value of the follow icon's pixel (0, 0) while the station is followed;
     * NOT_FOLLOWED is the value while it is not. A change to either icon drawable must update
     * these.
     */
    private static final int FOLLOWED = 0xFFFFB300;
    private static final int NOT_FOLLOWED = 0xFFBDBDBD;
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

    /** Opens the map, then its search panel, and taps the row of that station. */
    private void tapSearchRow(String name) {
        // Each call builds a new MainActivity into main, and openStation then reads the started
        // intent from it.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TestSupport.idleUntil(() -> MainActivity.markets != null, 5000);
        main.findViewById(R.id.title_option_layout).performClick();
        TestSupport.idleFor(100);
        ListView rows = (ListView) main.findViewById(R.id.list_store);
        for (int i = 0; i < rows.getCount(); i++) {
            if (((FollowListMarkets) rows.getItemAtPosition(i)).getName().equals(name)) {
                // performItemClick with a null view goes through the list's item click listener,
                // as a user tap would, for every matching row.
                rows.performItemClick(null, i, i);
            }
        }
    }

    private OilDetailActivity openStation(String name) {
        tapSearchRow(name);
        // getNextStartedActivity consumes the row tap's intent; OilDetailActivity is built from
        // that intent so it receives whatever the tap passed.
        Intent intent = shadowOf(main).getNextStartedActivity();
        OilDetailActivity detail = Robolectric.buildActivity(OilDetailActivity.class, intent).setup().get();
        // The detail is filled from the server's answer, so this waits up to 5000 ms for the name
        // to appear.
        TestSupport.idleUntil(() -> name.equals(text(detail, R.id.oil_name)), 5000);
        return detail;
    }

    private static String text(OilDetailActivity detail, int id) {
        return ((TextView) detail.findViewById(id)).getText().toString();
    }

    private static int icon(OilDetailActivity detail) {
        ImageView icon = (ImageView) detail.findViewById(R.id.iv_bot_favorite_btn);
        // The cast assumes the icon is a BitmapDrawable; any other drawable type throws a
        // ClassCastException.
        return ((BitmapDrawable) icon.getDrawable()).getBitmap().getPixel(0, 0);
    }

    private StubData.User user() {
        // Looks up the stub server's record of the logged-in user, whose follows list changes on a
        // follow or unfollow request.
        return server.data().user(UserManager.getInstance().getUserId());
    }

    @Test
    public void stationPageShowsTheServersDetailAndFollows() {
        TestSupport.login("13612345678");
        OilDetailActivity detail = openStation("中石化东长安街加油站");
        assertEquals("北京市东城区东长安街18号", text(detail, R.id.gas_site));
        // Prices show with a "￥" prefix and two decimals. The "已降0.38" cut matches the market
        // price 6.90 minus 6.52.
        assertEquals("￥6.52", text(detail, R.id.oli_price1));
        assertEquals("已降0.38", text(detail, R.id.discount1));
        assertEquals("市场价￥6.90", text(detail, R.id.market_price1));
        assertEquals("￥6.30", text(detail, R.id.oli_price3));
        assertEquals("加油满200元立减10元", text(detail, R.id.activity_text));
        assertTrue(text(detail, R.id.distance).endsWith("km"));
        ListView comments = (ListView) detail.findViewById(R.id.lv_content);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_comment_log).getVisibility());
        // The station has two comments, and the first row shows the phone number with its middle
        // four digits masked.
        assertEquals(2, comments.getAdapter().getCount());
        View row = comments.getAdapter().getView(0, null, comments);
        assertEquals("138****0001", ((TextView) row.findViewById(R.id.comment_phone)).getText().toString());
        assertEquals(NOT_FOLLOWED, icon(detail));
        TestSupport.screenshot(detail, "station_detail");

        detail.findViewById(R.id.ll_bot_follow_btn).performClick();
        // The icon flips on the request's reply, so the pixel is polled. Afterwards the server
        // must hold station "1" as the user's only follow.
        TestSupport.idleUntil(() -> icon(detail) == FOLLOWED, 5000);
        assertEquals("[1]", user().follows.toString());
    }

    @Test
    public void followedStationWithoutCommentsUnfollows() {
        TestSupport.login("13612345678");
        // Adding station "3" to the user's follows before opening makes the page start as
        // followed. That station is expected to show no comment section and an empty third price.
        user().follows.add("3");
        OilDetailActivity detail = openStation("中石化前门加油站");
        assertEquals(View.GONE, detail.findViewById(R.id.ll_comment_log).getVisibility());
        assertEquals("", ((TextView) detail.findViewById(R.id.oli_price3)).getText().toString());
        assertEquals(FOLLOWED, icon(detail));

        detail.findViewById(R.id.ll_bot_follow_btn).performClick();
        TestSupport.idleUntil(() -> icon(detail) == NOT_FOLLOWED, 5000);
        assertTrue(user().follows.isEmpty());
    }

    @Test
    public void shareReportsQqAndWechatMissing() {
        TestSupport.login("13612345678");
        OilDetailActivity detail = openStation("中石化东长安街加油站");
        detail.findViewById(R.id.ll_bot_share_btn).performClick();
        // sharePopup is a private field read by reflection, so renaming it breaks this test.
        PopupWindow popup = ReflectionHelpers.getField(detail, "sharePopup");
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.share_wx).performClick();
        // The first share target reports by toast, using share_wx_not_installed, that its app is
        // missing. The share button is tapped again so the popup is shown before the second target
        // is clicked.
        assertEquals(detail.getString(R.string.share_wx_not_installed), ShadowToast.getTextOfLatestToast());
        detail.findViewById(R.id.ll_bot_share_btn).performClick();
        popup.getContentView().findViewById(R.id.share_qq).performClick();
        // The second target's failure toast appears only after the 100 ms idle.
        TestSupport.idleFor(100);
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aLoggedOutTapOnASearchRowOpensLogin() {
        tapSearchRow("中石化东长安街加油站");
        // Without login, a row tap starts LoginActivity instead of the detail screen.
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aCommentByAShortUsernameShowsIt() {
        TestSupport.login("13612345678");
        // The first comment's username is changed on the server before the page loads, so the row
        // must show the short name as is rather than a masked phone number.
        server.data().station("1").comments.get(0).username = "老张";
        OilDetailActivity detail = openStation("中石化东长安街加油站");
        ListView comments = (ListView) detail.findViewById(R.id.lv_content);
        View row = comments.getAdapter().getView(0, null, comments);
        assertEquals("老张", ((TextView) row.findViewById(R.id.comment_phone)).getText().toString());
    }

    @Test
    public void aDetailWithOneOilAndNoMarketPriceShowsItsPrice() {
        TestSupport.login("13612345678");
        OilDetailActivity detail = openStation("中石化东长安街加油站");
        OilBean oil = new OilBean();
        oil.setOil("92#汽油");
        oil.setOil_price("652");
        // showOilPrices is private and is called by reflection with a one-element list. An oil
        // priced "652" with no market price still shows "￥6.52", so prices come in hundredths.
        ReflectionHelpers.callInstanceMethod(detail, "showOilPrices",
                ReflectionHelpers.ClassParameter.from(List.class, Collections.singletonList(oil)));
        assertEquals("￥6.52", text(detail, R.id.oli_price1));
    }

    @Test
    public void aFollowReplyWithSpacesForPlusSignsFollows() {
        TestSupport.login("13612345678");
        OilDetailActivity detail = openStation("中石化东长安街加油站");
        // "~~~" encodes with a '+', which arrives as a space.
        String body = Base64Codec.encode(XorCipher.xor("{\"status\":\"0\",\"msg\":\"~~~\"}".getBytes()));
        // The request is built directly for the open detail, and TestSupport.answer hands it the
        // body as its reply. The icon must turn FOLLOWED even though every '+' in the encoded
        // reply arrived as a space.
        LikeRequest like = new LikeRequest(null, detail, null, "like", 2, true);
        TestSupport.answer(like, body.replace('+', ' '));
        assertEquals(FOLLOWED, icon(detail));
    }
}
