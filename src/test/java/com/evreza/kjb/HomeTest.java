/*
 * Robolectric tests of MainActivity's home and discover tabs, with the stub server supplying the
 * data. view idles the main looper and returns the root view of the first attached fragment of the
 * given class. pages reads the page count of the ViewPager that a banner holds as its first child,
 * and name reads a grid cell's title. The home test checks the banner and the featured floor,
 * refreshes after renaming a server item, opens a cell, and refreshes again with no banners. The
 * discover test checks the banner, the icon grid and the featured group with its more link, then
 * opens the same tab again with the server stopped.
 */
package com.evreza.kjb;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.evreza.kjb.entity.AccountEntity;
import com.evreza.kjb.entity.IndexEntity;
import com.evreza.kjb.entity.MainIconEntity;
import com.evreza.kjb.ui.MainActivity;
import com.evreza.kjb.ui.NewTwoClassActivity;
import com.evreza.kjb.ui.ShopInfoActivity;
import com.evreza.kjb.ui.fragment.*;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/** The home tab and the discover tab, fed by the stub server. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.setUp();
    }

    /**
     * Returns null when no fragment of that class is attached, after which the callers'
     * findViewById throws.
     */
    static View view(MainActivity main, Class<?> c) {
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (c.isInstance(f)) return f.getView();
        }
        return null;
    }

    /**
     * Assumes the banner's first child is a ViewPager that already has its adapter.
     */
    static int pages(View banner) {
        return ((ViewPager) ((ViewGroup) banner).getChildAt(0)).getAdapter().getCount();
    }

    /**
     * Reads a laid-out child, so i must be below the grid's getChildCount().
     */
    static String name(RecyclerView grid, int i) {
        return ((TextView) grid.getChildAt(i).findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void homeShowsBannerAndAccountsRefreshesAndOpensOne() throws Exception {
        MainActivity main = TestSupport.start(MainActivity.class);
        View root = view(main, NewHomeFragment.class);
        RecyclerView list = (RecyclerView) root.findViewById(R.id.lv_list);
        // A one-element array lets the lambda keep the grid it found.
        RecyclerView[] grid = new RecyclerView[1];
        // Waits for two floors, the banner and the accounts, and for six cells in the accounts'
        // grid.
        TestSupport.waitFor(() -> list.getChildCount() == 2
                && (grid[0] = (RecyclerView) list.getChildAt(1).findViewById(R.id.rv_item)).getChildCount() == 6);
        // The banner sits two levels down inside the first floor.
        assertEquals(3, pages(((ViewGroup) list.getChildAt(0)).getChildAt(0)));
        assertEquals("精选账号", ((TextView) list.getChildAt(1).findViewById(R.id.tv_title)).getText());
        assertEquals("探店达人01", name(grid[0], 0));
        // The second cell's price shows the ¥ sign and two decimals.
        assertEquals("¥1500.00", ((TextView) grid[0].getChildAt(1).findViewById(R.id.tv_price)).getText());

        // pull to refresh loads the server's current accounts again, without doubling the floors
        StubServer.item(1).name = "探店达人01改";
        ((PtrFrameLayout) root.findViewById(R.id.store_house_ptr_frame)).autoRefresh();
        // rv_item is checked for null before it is read, since the floor's view may be rebuilt
        // during the refresh.
        TestSupport.waitFor(() -> list.getChildCount() == 2 && list.getChildAt(1).findViewById(R.id.rv_item) != null
                && name((RecyclerView) list.getChildAt(1).findViewById(R.id.rv_item), 0).equals("探店达人01改"));
        // Two adapter items after the refresh show the floors were replaced rather than appended.
        assertEquals(2, list.getAdapter().getItemCount());

        RecyclerView g = (RecyclerView) list.getChildAt(1).findViewById(R.id.rv_item);
        // Cell 1 opens the account with id 2, the second row.
        g.getChildAt(1).performClick();
        Intent shop = shadowOf(main).getNextStartedActivity();
        assertEquals(ShopInfoActivity.class.getName(), shop.getComponent().getClassName());
        AccountEntity a = (AccountEntity) shop.getSerializableExtra("shopinfo");
        assertEquals(2, a.getId());
        assertEquals("探店达人02", a.getAccount_name());

        // with no banners, a refresh leaves just the accounts' floor
        StubServer.banners.clear();
        PtrFrameLayout frame = (PtrFrameLayout) root.findViewById(R.id.store_house_ptr_frame);
        TestSupport.waitFor(() -> !frame.isRefreshing()); // the last refresh may still be closing
        // Calling autoRefresh inside the poll repeats it until the frame reports refreshing.
        TestSupport.waitFor(() -> {
            frame.autoRefresh(); // starts once the last refresh has closed
            return frame.isRefreshing();
        });
        TestSupport.waitFor(() -> !frame.isRefreshing());
        // Three requests in all: the first load and the two refreshes.
        assertEquals(3, StubServer.hits("/interface/index_data"));
        // Without banners, only the accounts' floor remains.
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void discoverShowsBannerGridAndGroup() throws Exception {
        MainActivity main = TestSupport.start(MainActivity.class);
        TestSupport.click(main, R.id.txt_faxian);
        View root = view(main, FaXianFragment.class);
        ListView list = (ListView) root.findViewById(R.id.lv_list);
        GridView grid = (GridView) root.findViewById(R.id.gridDiscover);
        // Polls until both adapters are set.
        TestSupport.waitFor(() -> list.getAdapter() != null && grid.getAdapter() != null);
        assertEquals(3, pages(root.findViewById(R.id.convenientBanner)));

        // icon grid: the children of the hot type (9); a tap opens NewTwoClassActivity with it
        assertEquals(2, grid.getAdapter().getCount());
        assertEquals("老号", ((MainIconEntity) grid.getAdapter().getItem(1)).getAccount_name());
        // Item click at position 1 with that cell's own view.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Intent two = shadowOf(main).getNextStartedActivity();
        assertEquals(NewTwoClassActivity.class.getName(), two.getComponent().getClassName());
        MainIconEntity icon = (MainIconEntity) two.getSerializableExtra("typeid");
        assertEquals(107, icon.getId());
        assertEquals("老号", icon.getAccount_name());

        // the featured group, whose "more" switches MainActivity to the type tab
        assertEquals(2, list.getAdapter().getCount());
        // Item 1 of the group list is the featured group, holding six accounts.
        IndexEntity group = (IndexEntity) list.getAdapter().getItem(1);
        assertEquals("精选账号", group.getTitle());
        assertEquals(6, group.getData().size());
        View row = list.getChildAt(1);
        assertEquals("精选账号", ((TextView) row.findViewById(R.id.tv_title)).getText());
        // The group's more link switches MainActivity to the type tab; MainTabsTest.shownFragment
        // reports which fragment is shown.
        row.findViewById(R.id.tv_more).performClick();
        assertEquals(NewTypeFragment.class, MainTabsTest.shownFragment(main));
        assertTrue(main.findViewById(R.id.txt_type).isSelected());

        // with the server away, the header with the stored banners still shows
        StubServer.stop();
        // A new MainActivity opened while the server is stopped still shows three banner pages,
        // from the stored banners.
        MainActivity offline = TestSupport.start(MainActivity.class);
        TestSupport.click(offline, R.id.txt_faxian);
        View off = view(offline, FaXianFragment.class);
        TestSupport.waitFor(() -> off.findViewById(R.id.gridDiscover).isShown());
        assertEquals(3, pages(off.findViewById(R.id.convenientBanner)));
        StubServer.start();
    }
}
