/*
 * Follows the launch path from StartActivity one screen at a time. next waits for an activity to
 * start another, then opens it through TestSupport.openNext. A first run pages through a
 * three-page guide before the map, and a later run goes straight to the map. An offline start
 * shows a dialog that opens the wireless settings and checks the connection again when that screen
 * returns. Only the stub server is started, so the activities under test do all the starting.
 */
package com.melvero.lottorefueling.mainui.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;

import com.melvero.lottorefueling.R;
import com.melvero.lottorefueling.TestSupport;
import com.melvero.lottorefueling.base.view.CustomViewPager;
import com.melvero.lottorefueling.mainui.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Waits until the screen opens another, and opens that one. */
    static Activity next(final Activity from) {
        // peekNextStartedActivity leaves the intent queued for openNext; the wait lasts up to 10
        // s.
        TestSupport.idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null, 10000);
        return TestSupport.openNext(from);
    }

    @Test
    public void firstRunPagesThroughTheGuideToTheMap_laterRunsGoStraightThere() {
        GuideActivity guide = (GuideActivity) next(Robolectric.buildActivity(StartActivity.class).setup().get());
        CustomViewPager pager = guide.findViewById(R.id.guide_viewPager);
        assertEquals(3, pager.getAdapter().getCount());
        pager.setCurrentItem(1, false);
        // Reaching page index 1 starts nothing. Only the last page, index 2, finishes the guide
        // and starts the map.
        assertNull(shadowOf(guide).peekNextStartedActivity());
        pager.setCurrentItem(2, false);
        assertTrue(guide.isFinishing());
        assertTrue(next(guide) instanceof MainActivity);

        // A second StartActivity in the same test goes straight to MainActivity, so the completed
        // guide is remembered.
        assertTrue(next(Robolectric.buildActivity(StartActivity.class).setup().get()) instanceof MainActivity);
    }

    @Test
    public void offlineStartSendsToTheNetworkSettingsAndChecksAgainOnReturn() {
        TestSupport.setOnline(false);
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // While the offline dialog is showing, no activity has started.
        assertNull(shadowOf(start).peekNextStartedActivity());

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs the posted work, so the settings intent has started before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(start).getNextStartedActivity();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, settings.getAction());
        TestSupport.setOnline(true);
        // The result is RESULT_CANCELED, so the connection is checked again whatever the settings
        // screen reports. Being online now lets startup go on to the guide.
        shadowOf(start).receiveResult(settings, Activity.RESULT_CANCELED, null);
        assertTrue(next(start) instanceof GuideActivity);
    }
}
