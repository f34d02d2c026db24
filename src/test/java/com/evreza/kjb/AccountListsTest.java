/*
 * Robolectric tests that page through the three market lists in MainActivity and through
 * AccountListActivity, with the stub server supplying the data. Each list loads its first page, is
 * scrolled to the end to fetch the next page, and is scrolled again until the footer button shows
 * the nodata string. scrollToEnd acts like a user's swipe: it selects the last position, runs the
 * main looper briefly, then calls the screen's own scroll listener with SCROLL_STATE_IDLE. That
 * cast only works because each fragment or activity passed in implements OnScrollListener. The
 * account list test also drives the filter popup and a row tap that starts ShopInfoActivity.
 */
package com.evreza.kjb;

import static com.evreza.kjb.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evreza.kjb.entity.AccountEntity;
import com.evreza.kjb.entity.TypeEntity;
import com.evreza.kjb.ui.AccountListActivity;
import com.evreza.kjb.ui.MainActivity;
import com.evreza.kjb.ui.ShopInfoActivity;
import com.evreza.kjb.ui.fragment.DbFragment;
import com.evreza.kjb.ui.fragment.PmFragment;
import com.evreza.kjb.ui.fragment.YkjFragment;
import com.evreza.kjb.util.Contast;

import java.lang.reflect.Field;
import java.time.Duration;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;

/** The market lists and the account list. */
@RunWith(RobolectricTestRunner.class)
public class AccountListsTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.setUp();
        // as on a phone: no default focus, which would scroll the list to its footer button
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
    }

    /** Shows the list's footer and ends the scroll there, as a user's swipe does. */
    static void scrollToEnd(ListView lv, Object screen) {
        // getCount() includes the load-more footer, so getCount() - 1 is the footer's own
        // position; with ten rows loaded that is 10.
        lv.setSelection(lv.getCount() - 1);
        // Fifty milliseconds of looper time lets the selection lay out before the idle state is
        // reported to the listener.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        ((AbsListView.OnScrollListener) screen).onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    /**
     * Reads through lv.getAdapter(), which includes the footer, so the last real row is at
     * getCount() - 2, as the callers pass.
     */
    static AccountEntity row(ListView lv, int i) {
        return (AccountEntity) lv.getAdapter().getItem(i);
    }

    @Test
    public void marketListsPageFromTheirRoutes() throws Exception {
        MainActivity main = TestSupport.start(MainActivity.class);
        // Each entry holds three values: the broadcast action that switches MainActivity to that
        // market, the name prefix of its rows, and the suffix of its last row once page two is in.
        // The suffix is 12 for the first market and 11 for the other two.
        String[][] markets = {{Contast.YKJINFO, "一口价抖音", "12"}, {Contast.PMINFO, "拍卖快手", "11"}, {Contast.DBINFO, "担保微博", "11"}};
        // Lines up with markets by index, so the fragment for market m is found by its type after
        // that market's broadcast.
        Class<?>[] screens = {YkjFragment.class, PmFragment.class, DbFragment.class};
        String nodata = main.getString(R.string.nodata);
        for (int m = 0; m < 3; m++) {
            // Sending the action and then idling the main looper lets the receiver swap in the
            // fragment before it is looked up.
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent().setAction(markets[m][0]));
            shadowOf(Looper.getMainLooper()).idle();
            Fragment f = null;
            // The last matching fragment wins; if none matches, f stays null and the next line
            // throws.
            for (Fragment x : main.getSupportFragmentManager().getFragments()) if (screens[m].isInstance(x)) f = x;
            final ListView lv = (ListView) f.getView().findViewById(R.id.lv_list);
            waitFor(() -> lv.getAdapter().getCount() == 11); // ten rows and the load-more footer
            assertEquals(markets[m][1] + "01", row(lv, 0).getAccount_name());
            // Only the first market runs the failing-page case.
            if (m == 0) {
                // a next page that fails is asked for again
                StubServer.stop();
                // The server is down, so this scroll's request fails with the toast. The scroll
                // after the restart must still load page two, which shows the failure left that
                // page to be asked for again.
                scrollToEnd(lv, f);
                TestSupport.waitForToast("服务器连接异常");
                StubServer.start();
            }
            scrollToEnd(lv, f);
            String last = markets[m][1] + markets[m][2];
            // getCount() - 2 skips the footer, so this waits until the last row carries
            // markets[m][2], e.g. the prefix plus 12 for the first market.
            waitFor(() -> last.equals(row(lv, lv.getCount() - 2).getAccount_name()));
            // Row 9 still ending in 10 shows that page two was appended after page one rather than
            // replacing it.
            assertEquals(markets[m][1] + "10", row(lv, 9).getAccount_name());
            // the next page is empty: the footer says so and the rows stay
            scrollToEnd(lv, f);
            // The footer button is a child of the list, so it is found through lv.
            waitFor(() -> nodata.equals(((Button) lv.findViewById(R.id.loadMoreButton)).getText().toString()));
            // The empty page leaves the last row as it was.
            assertEquals(last, row(lv, lv.getCount() - 2).getAccount_name());
        }
    }

    @Test
    public void accountListPagesFiltersAndOpensAnAccount() throws Exception {
        // The second-level type goes in as a Serializable extra, and its name is what the title
        // must show.
        TypeEntity type = new TypeEntity();
        type.setId(1004);
        type.setName("探店");
        AccountListActivity a = TestSupport.start(AccountListActivity.class, new Intent()
                .putExtra("parent_id", 3).putExtra("oneclass_id", 103).putExtra("twoclass_id", type));
        // Runs posted work due in the first 150 ms before the list is polled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        ListView lv = (ListView) a.findViewById(R.id.lv_list);
        // 11 is ten rows plus the footer.
        waitFor(() -> lv.getCount() == 11);
        TestSupport.settle();
        assertEquals(1, StubServer.hits("/interface/accountList_new")); // no reload after it
        assertEquals("探店", ((TextView) a.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("探店达人01", row(lv, 0).getAccount_name());
        scrollToEnd(lv, a);
        // 13 is rows 01 to 12 plus the footer.
        waitFor(() -> lv.getCount() == 13); // the sold 探店达人13 is not listed
        assertEquals("探店达人12", row(lv, 11).getAccount_name());
        scrollToEnd(lv, a);
        waitFor(() -> a.getString(R.string.nodata).equals(((Button) lv.findViewById(R.id.loadMoreButton)).getText().toString()));
        assertEquals(13, lv.getCount());

        // a filter choice shows on its label and reloads page 1. The filter row (search_header) is
        // inflated but never added to the screen, so the test reaches its label through the field.
        Field f = AccountListActivity.class.getDeclaredField("tv_count");
        // The field is not public, so reflection must open it; the cast assumes it holds a
        // TextView.
        f.setAccessible(true);
        TextView count = (TextView) f.get(a);
        count.performClick();
        // The latest popup window is the one the label's click just showed.
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((ListView) pop.getContentView().findViewById(R.id.rootcategory)).performItemClick(null, 2, 2);
        // The list back at eleven shows page 1 was reloaded, and the closed popup shows the choice
        // was taken.
        waitFor(() -> lv.getCount() == 11 && !pop.isShowing());
        // Item 2 of the popup list is the choice whose label reads 8位.
        assertEquals("8位", count.getText().toString());

        // After the reload, position 1 is the second row, 探店达人02, which the started screen
        // receives as its shopinfo extra.
        lv.performItemClick(null, 1, 1);
        Intent shop = shadowOf(a).getNextStartedActivity();
        assertEquals(ShopInfoActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("探店达人02", ((AccountEntity) shop.getSerializableExtra("shopinfo")).getAccount_name());
    }
}
