/*
 * Runs the app from its launcher screen under Robolectric and follows each screen it opens until
 * one stays put, then saves a screenshot of that screen. Each round jumps a guide pager to its
 * last page, waits up to ten seconds for either a newly started screen or station markers, and
 * opens the started screen through TestSupport.openNext. Markers on the map, or no started screen,
 * end the walk. The server is started before the first screen and stopped after the screenshot.
 */
package com.melvero.lottorefueling;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;

import com.amap.api.maps.model.Marker;
import com.melvero.lottorefueling.base.view.CustomViewPager;
import com.melvero.lottorefueling.mainui.MainActivity;
import com.melvero.lottorefueling.mainui.start.GuideActivity;
import com.melvero.lottorefueling.mainui.start.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import server.StubServer;

/**
 * The start command of README (not a test; surefire runs it only when named): the launcher
 * screen under Robolectric against the stand-in server at the set location, going on as a user
 * does (the guide is paged to its end) until a screen waits for the user. It prints that screen
 * and leaves target/screens/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() {
        StubServer server = TestSupport.startServer();
        Activity screen = Robolectric.buildActivity(StartActivity.class).setup().get();
        // Moves the looper clock rather than waiting in real time, so the first screen's delayed
        // posts run at once.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // the splash fades in
        while (true) {
            final Activity current = screen;
            if (current instanceof GuideActivity) {
                CustomViewPager pager = current.findViewById(R.id.guide_viewPager);
                // Jumping straight to the last page, without smooth scrolling, is how the walk
                // pages through the guide.
                pager.setCurrentItem(pager.getAdapter().getCount() - 1, false);
            }
            try {
                // peek leaves the started intent queued, so openNext can still take it below.
                TestSupport.idleUntil(() -> shadowOf(current).peekNextStartedActivity() != null
                        || !markers(current).isEmpty(), 10000);
            } catch (AssertionError waited) {
                // the screen waits for the user
            }
            // Markers mean the map has loaded and the walk ends; otherwise the screen started
            // last, if any, becomes the current screen.
            Activity next = !markers(current).isEmpty() ? null : TestSupport.openNext(current);
            if (next == null) {
                break;
            }
            screen = next;
        }
        File png = TestSupport.screenshot(screen, "start");
        System.out.println("Screen reached: " + screen.getClass().getSimpleName()
                + (screen instanceof MainActivity ? " with " + markers(screen).size() + " station markers" : "")
                + "; screenshot: " + png.getAbsolutePath());
        server.stop();
    }

    /** The station markers shown on the main screen's map (none on other screens). */
    public static List<Marker> markers(Activity activity) {
        List<Marker> markers = new ArrayList<Marker>();
        // Markers are read from the tags of the map_menu view's direct children, and only on
        // MainActivity.
        ViewGroup map = activity instanceof MainActivity ? (ViewGroup) activity.findViewById(R.id.map_menu) : null;
        for (int i = 0; map != null && i < map.getChildCount(); i++) {
            if (map.getChildAt(i).getTag() instanceof Marker) {
                markers.add((Marker) map.getChildAt(i).getTag());
            }
        }
        return markers;
    }
}
