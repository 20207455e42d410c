/*
 * Robolectric tests drive the messages screen against a stub server, started fresh for each test,
 * with a user logged in by phone before each test. Tests reach the screen through the map screen's
 * drawer or by building the activity directly. They then wait on list children or counts, because
 * messages arrive from the server asynchronously. The helpers read the server's own message
 * records, so assertions compare what the rows show with what the server holds. Tab fragments are
 * found by their position in the fragment manager, which ties every check to the order in which
 * the tabs were added.
 */
package com.melvero.lottorefueling.drawerlayout.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.melvero.lottorefueling.R;
import com.melvero.lottorefueling.TestSupport;
import com.melvero.lottorefueling.base.view.PtrClassicFrameLayout;
import com.melvero.lottorefueling.base.view.swipemenulistview.SwipeMenuLayout;
import com.melvero.lottorefueling.drawerlayout.user.UserManager;
import com.melvero.lottorefueling.mainui.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import server.StubData;
import server.StubServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MessagesTest {
    /**
     * Replaced in setUp and stopped in tearDown, so each test starts from the server's fresh data.
     */
    private StubServer server;

    @Before
    public void setUp() {
        // The app and server must be up before login, which registers and logs in the user through
        // that server.
        server = TestSupport.startApp();
        TestSupport.login("13655550002");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Keeps the logged-in user's server messages whose type string equals the argument, in server
     * order, and returns an empty list when none match. The user is found by UserManager's id, so
     * this only works after login. The records are the server's own objects, so changing one
     * changes what the next reload returns.
     */
    private List<StubData.Message> serverMessages(String type) {
        List<StubData.Message> list = new ArrayList<StubData.Message>();
        for (StubData.Message m : server.data().user(UserManager.getInstance().getUserId()).messages) {
            if (m.type.equals(type)) {
                list.add(m);
            }
        }
        return list;
    }

    /** The root view of the tab's fragment (0: notices of type 2, 1: type 3). */
    private static View tab(MessageActivity messages, int index) {
        // getFragments only lists fragments already added, so index 1 exists only after the second
        // tab has been shown once.
        return messages.getSupportFragmentManager().getFragments().get(index).getView();
    }

    @Test
    public void drawerOpensNoticesThatSwipeDeleteAndOpenTheirDetail() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The layout_recharge drawer item is the one that opens MessageActivity.
        main.findViewById(R.id.layout_recharge).performClick();
        MessageActivity messages = (MessageActivity) TestSupport.openNext(main);
        ListView list = (ListView) tab(messages, 0).findViewById(R.id.listView);
        // Waits on child count rather than item count, because getChildAt below needs the two rows
        // laid out, not just present in the adapter.
        TestSupport.idleUntil(() -> list.getChildCount() == 2, 5000);
        List<StubData.Message> notices = serverMessages("2");
        // The rows must follow the server's order: notice 0's title is in row 0 and notice 1's
        // summary is in row 1.
        assertEquals(notices.get(0).title, ((TextView) list.getChildAt(0).findViewById(R.id.message_item_title)).getText().toString());
        assertEquals(notices.get(1).summary, ((TextView) list.getChildAt(1).findViewById(R.id.message_item_summary)).getText().toString());
        TestSupport.screenshot(messages, "messages");

        // Each row is a SwipeMenuLayout. Child 1 holds the menu buttons, and its first button is
        // the delete clicked below.
        SwipeMenuLayout row = (SwipeMenuLayout) list.getChildAt(0);
        float y = row.getTop() + row.getHeight() / 2f;
        // A right-to-left drag through the middle of row 0, 20 px in from each edge, opens that
        // row's swipe menu.
        TestSupport.drag(list, list.getWidth() - 20, y, 20, y);
        assertTrue(row.isOpen());
        TestSupport.screenshot(messages, "messages_swiped");
        ((ViewGroup) row.getChildAt(1)).getChildAt(0).performClick();
        // The delete goes to the server first, so the count only drops to 1 once its answer
        // arrives.
        TestSupport.idleUntil(() -> list.getCount() == 1, 5000);
        assertEquals(1, serverMessages("2").size());
        // The remaining message is the second notice, which shows that the swiped row, and not
        // some other row, was removed.
        assertEquals(notices.get(1).articleid, serverMessages("2").get(0).articleid);

        // After the delete, row 0 holds what was the second notice, so the detail must show
        // notices.get(1)'s html.
        list.performItemClick(list.getChildAt(0), 0, 0);
        MessageDetailActivity detail = (MessageDetailActivity) TestSupport.openNext(messages);
        WebView web = (WebView) detail.findViewById(R.id.message_detail_wv);
        // The detail page hands the message html to loadDataWithBaseURL, which the WebView shadow
        // records.
        assertEquals(notices.get(1).html, shadowOf(web).getLastLoadDataWithBaseURL().data);
        TestSupport.screenshot(detail, "message_detail");
    }

    @Test
    public void secondTabPagesUntilTheLastPage() {
        StubData.User user = server.data().user(UserManager.getInstance().getUserId());
        // Adds 21 type-3 messages. The count of 22 asserted later shows the server already held
        // one more, so pages hold 20, 2 and 0 rows.
        for (int i = 0; i < 21; i++) {
            server.data().addMessage(user, "3", "活动" + i, "摘要" + i, "a.png", "<p>" + i + "</p>");
        }
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class).setup().get();
        Button second = (Button) messages.findViewById(R.id.second_item_btn);
        second.performClick();
        // The second tab's fragment is only added when its button is clicked.
        TestSupport.idleUntil(() -> messages.getSupportFragmentManager().getFragments().size() == 2, 5000);
        assertEquals(messages.getResources().getColor(R.color.listsmsg_tab_selected), second.getCurrentTextColor());
        assertEquals(View.GONE, tab(messages, 0).getVisibility());
        ListView list = (ListView) tab(messages, 1).findViewById(R.id.listView);
        PtrClassicFrameLayout frame = (PtrClassicFrameLayout) tab(messages, 1).findViewById(R.id.refresh);
        // The first page holds 20 rows.
        TestSupport.idleUntil(() -> list.getCount() == 20, 5000);

        // Pull-up for page 2 adds the last 2 rows. The pull-up for page 3 finds nothing and must
        // not leave the frame refreshing.
        for (int page = 2; page <= 3; page++) {
            // Puts the list at its last row so that the drag starts from the bottom.
            list.setSelection(list.getCount() - 1);
            // Lets the scroll settle on the main looper before the drag begins.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            // A bottom-to-top drag inside the refresh frame is a pull-up.
            TestSupport.drag(frame, 100, frame.getHeight() - 20, 100, 20);
            TestSupport.idleFor(1000);
        }
        assertEquals(22, list.getCount());
        assertFalse(frame.isRefreshing());
        TestSupport.screenshot(messages, "messages_second_tab");
    }

    @Test
    public void emptyTabShowsNoMessages() {
        // Clears every message of the user, so the notice tab's first load comes back empty.
        server.data().user(UserManager.getInstance().getUserId()).messages.clear();
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class).setup().get();
        // fl_inner inside the notice tab is the empty-state view.
        View empty = tab(messages, 0).findViewById(R.id.fl_inner);
        TestSupport.idleUntil(() -> empty.getVisibility() == View.VISIBLE, 5000);
        assertEquals(messages.getString(R.string.no_messages), ((TextView) empty.findViewById(R.id.tv_title)).getText().toString());
        // While the empty view shows, the refresh frame with the list is hidden.
        assertEquals(View.GONE, tab(messages, 0).findViewById(R.id.refresh).getVisibility());
    }

    /** Opens the messages screen and waits for the notice tab's two rows. */
    private MessageActivity openNotices() {
        // Builds the screen directly, without the drawer. The two rows are the server's default
        // notices.
        MessageActivity messages = Robolectric.buildActivity(MessageActivity.class).setup().get();
        TestSupport.idleUntil(() -> ((ListView) tab(messages, 0).findViewById(R.id.listView)).getChildCount() == 2, 5000);
        return messages;
    }

    /**
     * A top-to-bottom drag in the notice tab's refresh frame reloads from the first page. The
     * fixed one-second idle lets the answer arrive, because there is no condition to wait on;
     * callers check the state afterwards.
     */
    private static void pullDown(MessageActivity messages) {
        View frame = tab(messages, 0).findViewById(R.id.refresh);
        TestSupport.drag(frame, 100, 20, 100, frame.getHeight() - 20);
        TestSupport.idleFor(1000);
    }

    @Test
    public void aFailedReloadStopsRefreshingAndKeepsTheRows() {
        MessageActivity messages = openNotices();
        // With no users left, the server no longer knows the logged-in user, so the reload request
        // fails.
        server.data().users.clear();
        pullDown(messages);
        assertFalse(((PtrClassicFrameLayout) tab(messages, 0).findViewById(R.id.refresh)).isRefreshing());
        // A failed reload keeps the two rows from the first load.
        assertEquals(2, ((ListView) tab(messages, 0).findViewById(R.id.listView)).getCount());
    }

    @Test
    public void aReloadedNoticeWithNoSummaryShowsNone() {
        MessageActivity messages = openNotices();
        // Changes the server's record in place, so the reload returns the first notice with an
        // empty summary.
        serverMessages("2").get(0).summary = "";
        pullDown(messages);
        ListView list = (ListView) tab(messages, 0).findViewById(R.id.listView);
        // The row must show the empty summary, not keep the text it showed before.
        assertEquals("", ((TextView) list.getChildAt(0).findViewById(R.id.message_item_summary)).getText().toString());
    }

    @Test
    public void noticesShowAgainWhenTheTabsViewIsRecreated() {
        MessageActivity messages = openNotices();
        android.support.v4.app.Fragment notices = messages.getSupportFragmentManager().getFragments().get(0);
        // Detaching and then attaching destroys and rebuilds the fragment's view. commitNow
        // applies each step at once.
        messages.getSupportFragmentManager().beginTransaction().detach(notices).commitNow();
        messages.getSupportFragmentManager().beginTransaction().attach(notices).commitNow();
        // The list is looked up again, because the one found before the detach belonged to the
        // destroyed view.
        ListView list = (ListView) notices.getView().findViewById(R.id.listView);
        TestSupport.idleUntil(() -> list.getChildCount() == 2, 5000);
    }

    @Test
    public void eachRequestShowsTheLoadingDialogAndItGoesWithTheScreen() {
        ActivityController<MessageActivity> screen = Robolectric.buildActivity(MessageActivity.class).setup();
        ListView list = (ListView) tab(screen.get(), 0).findViewById(R.id.listView);
        TestSupport.idleUntil(() -> list.getChildCount() == 2, 5000);
        // Reads the first tab fragment's private loadingDialog field by reflection, so it breaks
        // if that field is renamed.
        Dialog loading = ReflectionHelpers.getField(screen.get().getSupportFragmentManager().getFragments().get(0), "loadingDialog");
        assertFalse(loading.isShowing());
        SwipeMenuLayout row = (SwipeMenuLayout) list.getChildAt(0);
        float y = row.getTop() + row.getHeight() / 2f;
        // The same swipe as in the first test opens row 0's menu, and its first button deletes.
        TestSupport.drag(list, list.getWidth() - 20, y, 20, y);
        ((ViewGroup) row.getChildAt(1)).getChildAt(0).performClick();
        // The dialog shows as soon as the request starts, before the server answers.
        assertTrue(loading.isShowing());
        // Destroying the screen must dismiss the dialog, or it would stay attached to a dead
        // window.
        screen.destroy();
        assertFalse(loading.isShowing());
    }

    @Test
    public void userActionBroadcastTogglesTheDrawerBadge() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View badge = main.findViewById(R.id.ivBadge);
        // A USER_ACTION broadcast whose message extra is "1" shows the drawer badge, and "0" hides
        // it.
        main.sendBroadcast(new Intent("com.melvero.lottorefueling.USER_ACTION").putExtra("message", "1"));
        // The receiver runs on the main looper, so the looper must idle before the badge is
        // checked.
        TestSupport.idleFor(50);
        assertEquals(View.VISIBLE, badge.getVisibility());
        main.sendBroadcast(new Intent("com.melvero.lottorefueling.USER_ACTION").putExtra("message", "0"));
        TestSupport.idleFor(50);
        assertEquals(View.GONE, badge.getVisibility());
    }
}
