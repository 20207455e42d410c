package com.melvero.lottorefueling.drawerlayout.order;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.melvero.lottorefueling.R;
import com.melvero.lottorefueling.TestSupport;
import com.melvero.lottorefueling.integration.MyApplication;
import com.melvero.lottorefueling.mainui.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import server.StubData;
import server.StubServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class OrdersTest {
    static final String PHONE = "13612345678";
    private StubServer server;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
        TestSupport.setOnline(true);
        TestSupport.setLocation();
        ((MyApplication) TestSupport.app()).initComponents();
        TestSupport.login(PHONE);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    StubData.Order addOrder(String state, long price, long ticket, long age) {
        StubData data = server.data();
        StubData.Order o = new StubData.Order();
        o.orderid = data.nextId();
        o.userId = data.userByPhone(PHONE).id;
        o.stationId = "1";
        o.oil = "92#汽油";
        o.gun = "2";
        o.state = state;
        o.price = price;
        o.ticket = ticket;
        o.updatetime = StubData.now() - age;
        data.orders.add(0, o);
        return o;
    }

    OrderListActivity openList() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.layout_invoice).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(OrderListActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(OrderListActivity.class, next).setup().get();
    }

    @Test
    public void explore() {
        System.out.println("NOW " + System.currentTimeMillis() + " " + StubData.now());
        for (int i = 0; i < 3; i++) addOrder(StubData.DONE, 20000, 1000, 3600 * (i + 1));
        addOrder(StubData.UNPAID, 30000, 1000, 60);
        OrderListActivity list = openList();
        ListView lv = list.listView;
        TestSupport.idleUntil(() -> lv.getCount() == 4, 5000);
        TestSupport.idleFor(500);
        TestSupport.screenshot(list, "orders_list");
        lv.performItemClick(lv.getChildAt(0), 0, 0);
        OrderDetailActivity detail = (OrderDetailActivity) TestSupport.openNext(list);
        TestSupport.screenshot(detail, "orders_detail");
        lv.performItemClick(lv.getChildAt(1), 1, 0);
        android.app.Activity ok = TestSupport.openNext(list);
        TestSupport.screenshot(ok, "orders_success");
    }
}
