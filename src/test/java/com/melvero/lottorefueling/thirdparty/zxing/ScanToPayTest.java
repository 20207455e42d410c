/*
 * Drives the scan screen by feeding it camera preview frames with a drawn QR code, as the camera
 * would, and follows the scan to the pay page. OrderPayTest also uses openPayPage to reach a
 * station's pay page. Decoding, the station lookup on the stub server and the page switch run
 * asynchronously, so the tests poll for the capture screen to finish or for a toast.
 */
package com.melvero.lottorefueling.thirdparty.zxing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Camera;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.melvero.lottorefueling.R;
import com.melvero.lottorefueling.TestSupport;
import com.melvero.lottorefueling.mainui.UserWebviewActivity;
import com.melvero.lottorefueling.orderpay.OrderPayActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanToPayTest {
    private StubServer server;

    @Before
    public void setUp() {
        server = TestSupport.startApp();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** An NV21 preview frame of the camera's size, white, with a QR code of the text (null: none). */
    static byte[] frame(Camera camera, String text) throws Exception {
        // NV21 layout: width × height luma bytes followed by half as many interleaved chroma
        // bytes, so a 640 × 480 preview needs 460,800 bytes.
        Camera.Size size = camera.getParameters().getPreviewSize();
        byte[] frame = new byte[size.width * size.height * 3 / 2];
        // Every byte is 0xff, so the luma plane is all white before any code is drawn; null text
        // leaves the frame blank.
        Arrays.fill(frame, (byte) 0xff);
        if (text != null) {
            BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
            // The 300 × 300 code is centred in the luma plane; for 640 × 480 it sits at left 170,
            // top 90, and a preview narrower or shorter than 300 gives negative offsets.
            int left = (size.width - 300) / 2, top = (size.height - 300) / 2;
            for (int y = 0; y < 300; y++)
                for (int x = 0; x < 300; x++)
                    if (code.get(x, y)) frame[(top + y) * size.width + left + x] = 0;
        }
        return frame;
    }

    static void scan(CaptureActivity capture, String text) throws Exception {
        // The private "camera" field is read by name, and its preview callback is invoked directly
        // with the frame.
        Camera camera = ReflectionHelpers.getField(capture, "camera");
        shadowOf(camera).invokePreviewCallback(frame(camera, text));
    }

    /** Scans the station's code and opens the pay page the scan asks for. */
    public static OrderPayActivity openPayPage(String stationId) throws Exception {
        final CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        scan(capture, stationId);
        // The capture screen finishes once the scan has been resolved; its started intent must be
        // the pay page, which is then built from that intent.
        TestSupport.idleUntil(() -> capture.isFinishing(), 5000);
        Intent pay = shadowOf(capture).getNextStartedActivity();
        assertEquals(OrderPayActivity.class.getName(), pay.getComponent().getClassName());
        return Robolectric.buildActivity(OrderPayActivity.class, pay).setup().get();
    }

    @Test
    public void qrFrameOpensThePayPageOfThatStation() throws Exception {
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        TestSupport.screenshot(capture, "pay_scan");
        // A frame with no code starts nothing: after 200 ms no activity has started and the screen
        // stays open.
        scan(capture, null);
        TestSupport.idleFor(200);
        assertNull(shadowOf(capture).getNextStartedActivity());
        assertFalse(capture.isFinishing());

        OrderPayActivity pay = openPayPage("2");
        // The stub data for station "2" supplies the name shown here.
        assertEquals("中石油西单加油站", ((TextView) pay.findViewById(R.id.oil_station_name)).getText().toString());
        TestSupport.screenshot(pay, "pay_order_page");
    }

    @Test
    public void unknownCodeShowsServerMessageAndHelpOpensHowTo() throws Exception {
        final CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        // For the unknown id "999" the server's message appears as a toast and scanning goes on.
        scan(capture, "999");
        TestSupport.idleUntil(() -> ShadowToast.getTextOfLatestToast() != null, 5000);
        assertEquals("加油站不存在", ShadowToast.getTextOfLatestToast());
        assertFalse(capture.isFinishing());

        capture.findViewById(R.id.pay_capture_help).performClick();
        Intent guide = shadowOf(capture).getNextStartedActivity();
        assertEquals(UserWebviewActivity.class.getName(), guide.getComponent().getClassName());
        // A secure link in the guide opens in its page.
        WebView web = (WebView) Robolectric.buildActivity(UserWebviewActivity.class, guide).setup().get().findViewById(R.id.webView1);
        // A link clicked in the guide loads in the same web view rather than leaving the page.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://www.example.com/help.html");
        assertEquals("https://www.example.com/help.html", shadowOf(web).getLastLoadedUrl());
    }
}
