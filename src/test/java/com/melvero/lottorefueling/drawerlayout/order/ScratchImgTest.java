package com.melvero.lottorefueling.drawerlayout.order;

import android.widget.ImageView;
import com.melvero.lottorefueling.TestSupport;
import com.melvero.lottorefueling.integration.MyApplication;
import com.valvitec.wzframe.image.ImageLoader;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import server.StubServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScratchImgTest {
    @Test
    public void img() {
        StubServer server = TestSupport.startServer();
        TestSupport.setOnline(true);
        ((MyApplication) TestSupport.app()).initComponents();
        ImageView iv = new ImageView(TestSupport.app());
        com.squareup.picasso.Picasso.with(TestSupport.app()).setLoggingEnabled(true);
        ImageLoader.getInstance().display(TestSupport.app(), "http://client.develop.example/download/article_banner/station1.png", iv, com.melvero.lottorefueling.R.mipmap.icon_order_cell_lottoshop);
        TestSupport.idleFor(3000);
        System.out.println("DRAWABLE " + iv.getDrawable());
        server.stop();
    }
}
