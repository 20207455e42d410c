package com.melvero.lottorefueling.orderpay;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.melvero.lottorefueling.R;
import com.melvero.lottorefueling.TestSupport;
import com.melvero.lottorefueling.integration.MyApplication;
import com.melvero.lottorefueling.thirdparty.zxing.ScanToPayTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.io.FileOutputStream;
import java.util.List;

import server.StubServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PayLookTmpTest {
    static void shot(View v, String name) throws Exception {
        v.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        v.layout(0, 0, 320, v.getMeasuredHeight());
        Bitmap b = Bitmap.createBitmap(320, Math.max(1, v.getMeasuredHeight()), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        try (FileOutputStream o = new FileOutputStream("target/screens/" + name + ".png")) { b.compress(Bitmap.CompressFormat.PNG, 100, o); }
    }

    @Test
    public void look() throws Exception {
        StubServer server = TestSupport.startServer();
        TestSupport.setOnline(true);
        TestSupport.setLocation();
        ((MyApplication) TestSupport.app()).initComponents();
        TestSupport.login("13912345678");
        OrderPayActivity pay = ScanToPayTest.openPayPage("1");
        TestSupport.idleUntil(() -> !((List<?>) ReflectionHelpers.getField(pay, "markets")).isEmpty(), 5000);
        ((TextView) pay.findViewById(R.id.oil_order_price)).setText("60");
        pay.findViewById(R.id.oil_gun_number_text).performClick();
        Intent pick = shadowOf(pay).getNextStartedActivity();
        OilGunNoSelectActivity guns = Robolectric.buildActivity(OilGunNoSelectActivity.class, pick).setup().get();
        TestSupport.screenshot(guns, "tmp_guns");
        pay.findViewById(R.id.oil_coupon_text).performClick();
        pick = shadowOf(pay).getNextStartedActivity();
        CouponListActivity list = Robolectric.buildActivity(CouponListActivity.class, pick).setup().get();
        TestSupport.idleFor(1500);
        TestSupport.screenshot(list, "tmp_coupons");
        pay.findViewById(R.id.oil_order_invoice).performClick();
        ((TextView) pay.findViewById(R.id.oil_invoice_text)).setText("甲公司");
        pay.findViewById(R.id.btn_oil_order_pay).performClick();
        TestSupport.idleFor(500);
        ((TextView) pay.findViewById(R.id.oil_invoice_text)).setText("");
        PopupWindow popup = ReflectionHelpers.getField(pay, "gunPopup");
        TestSupport.idleFor(300);
        shot(popup.getContentView(), "tmp_popup");
        server.stop();
    }
}
