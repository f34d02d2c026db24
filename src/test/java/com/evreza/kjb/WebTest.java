/*
 * Checks that each row or link that opens WebActivity makes it load that row's page. A tap is
 * performed on a view, and the intent it started is taken from the activity's Robolectric shadow.
 * WebActivity is then built from that intent, and the URL its WebView last loaded is compared with
 * the expected page. The test logs in first through TestSupport, then taps rows on the Mine tab of
 * MainActivity, on the registration screen and in the order list.
 */
package com.evreza.kjb;

import static com.evreza.kjb.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ListView;

import com.evreza.kjb.ui.BuyOrderActivity;
import com.evreza.kjb.ui.MainActivity;
import com.evreza.kjb.ui.RegActivity;
import com.evreza.kjb.ui.WebActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** Each row that opens WebActivity has it load the row's page. */
@RunWith(RobolectricTestRunner.class)
public class WebTest {

    /** The page WebActivity loads when started with the intent the last tap sent. */
    static String loaded(Activity from) {
        // getNextStartedActivity takes the oldest started intent not yet read, so each call here
        // must follow exactly one tap that starts an activity; a tap that starts nothing leaves i
        // null.
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), i.getComponent().getClassName());
        // WebActivity is set up from the very intent the tap sent, so whatever page the calling
        // screen put in it is what gets loaded here.
        WebActivity web = Robolectric.buildActivity(WebActivity.class, i).setup().get();
        return shadowOf((WebView) web.findViewById(R.id.web_content)).getLastLoadedUrl();
    }

    static String tap(Activity a, int id) {
        a.findViewById(id).performClick();
        return loaded(a);
    }

    @Test
    public void rowsLoadTheirPages() throws Exception {
        TestSupport.setUp();
        TestSupport.login("13800000001", "123456");
        MainActivity main = TestSupport.start(MainActivity.class);
        main.findViewById(R.id.txt_me).performClick();
        // Idling lets the tab switch from the txt_me click take effect before the Mine rows are
        // tapped.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("http://shop-host.example:8080/shop/wap/contact", tap(main, R.id.rl_kf));
        assertEquals("http://shop-host.example:8080/shop/wap/complain", tap(main, R.id.rl_complain));
        assertEquals("http://about-host.example/site/about.html", tap(main, R.id.rl_about));
        assertEquals("http://terms-host.example/interface/act?id=26", tap(main, R.id.rl_xy));
        assertEquals("http://terms-host.example/interface/act?id=25", tap(main, R.id.rl_ys));

        RegActivity reg = TestSupport.start(RegActivity.class);
        assertEquals("http://portal.example/interface/act?id=25", tap(reg, R.id.tv_user_agent));
        assertEquals("http://portal.example/interface/act?id=26", tap(reg, R.id.tv_user_ys));

        BuyOrderActivity orders = TestSupport.start(BuyOrderActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        ListView lv = orders.findViewById(R.id.list_news);
        // The adapter counts the footer as a row, so a count of 2 means the one seeded order has
        // arrived; position 0 is that order.
        waitFor(() -> lv.getAdapter().getCount() == 2); // the seeded order and the footer
        lv.performItemClick(null, 0, 0);
        // The expected URL takes its orderid from the order StubServer seeded for this user, so it
        // matches whatever id the seed gave.
        assertEquals("http://app-server.example/interface/orderinfo?orderid="
                + StubServer.user("13800000001").orders.get(0).orderid, loaded(orders));
    }
}
