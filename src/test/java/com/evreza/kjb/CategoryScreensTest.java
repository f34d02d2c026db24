/*
 * Robolectric tests of MainActivity's type tab and of the category screens, with the stub server
 * supplying the data. The helpers find views by their visible text: texts lists the shown texts
 * under a view in layout order, and find returns the first TextView with a given text. tap clicks
 * the nearest clickable ancestor or makes an item click on the enclosing list, and more clicks a
 * group's more link beside its title. next reads the next started activity and checks its class.
 * Each test opens a screen, waits for its data, taps an account and checks the ShopInfoActivity
 * extra, then taps more and checks the ids handed to AccountListActivity.
 */
package com.evreza.kjb;

import static com.evreza.kjb.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.evreza.kjb.entity.AccountEntity;
import com.evreza.kjb.entity.MainIconEntity;
import com.evreza.kjb.entity.TypeEntity;
import com.evreza.kjb.ui.AccountListActivity;
import com.evreza.kjb.ui.AllTypeActivity;
import com.evreza.kjb.ui.MainActivity;
import com.evreza.kjb.ui.NewTwoClassActivity;
import com.evreza.kjb.ui.ShopInfoActivity;
import com.evreza.kjb.ui.TwoClassActivity;
import com.evreza.kjb.ui.TypeActivity;
import com.evreza.kjb.ui.fragment.NewTypeFragment;
import com.evreza.kjb.ui.fragment.TypeFragment;
import com.evreza.kjb.util.SharedPreferencesUtils;
import com.evreza.kjb.util.Util;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import in.srain.cube.views.ptr.PtrFrameLayout;

import stubserver.StubServer;

/** The type tab and the category screens. */
@RunWith(RobolectricTestRunner.class)
public class CategoryScreensTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.setUp();
        // Util's fast-click guard is static and Robolectric's clock restarts with every test.
        Field f = Util.class.getDeclaredField("lastClickTime");
        f.setAccessible(true);
        // Setting -1000 means a click early in a test is not measured against a time left by an
        // earlier test's clock.
        f.set(null, -1000L);
    }

    /** Texts of the non-empty TextViews shown under v, in layout order. */
    static List<String> texts(View v) {
        List<String> l = new ArrayList<>();
        if (v instanceof TextView) {
            // length() > 0 leaves out empty labels; a TextView is treated as a leaf.
            if (v.isShown() && ((TextView) v).length() > 0) l.add(((TextView) v).getText().toString());
        } else if (v instanceof ViewGroup && v.isShown()) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                l.addAll(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return l;
    }

    /**
     * Checks the view itself before its children, so the first match in layout order is returned;
     * null means no match, and then tap and more throw.
     */
    static TextView find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
            return (TextView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = find(((ViewGroup) v).getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    /** Taps a text as a user does: the nearest view with a click listener, or the list row, gets it. */
    static void tap(View root, String text) {
        // Climbs from the matched text until it reaches a view with a click listener or a direct
        // child of an AdapterView; the loop assumes one of the two exists above it.
        View v = find(root, text);
        while (!v.hasOnClickListeners() && !(v.getParent() instanceof AdapterView)) v = (View) v.getParent();
        if (v.hasOnClickListeners()) {
            v.performClick();
        } else {
            // The position comes from the list itself, and 0 is passed as the id.
            AdapterView<?> list = (AdapterView<?>) v.getParent();
            list.performItemClick(v, list.getPositionForView(v), 0);
        }
    }

    /** Taps the "more" of the group with this title. */
    static void more(View root, String group) {
        ((View) find(root, group).getParent()).findViewById(R.id.tv_goToTypeList).performClick();
    }

    /**
     * getChildAt indexes laid-out children, which match adapter positions only while the grid is
     * not scrolled; the position is also passed as the id.
     */
    static void tapItem(AdapterView<?> list, int position) {
        list.performItemClick(list.getChildAt(position), position, position);
    }

    /**
     * A null Intent, when nothing was started, throws on getComponent; otherwise the Intent is
     * returned for its extras.
     */
    static Intent next(Activity a, Class<?> screen) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(screen.getName(), i.getComponent().getClassName());
        return i;
    }

    @Test
    public void typeTabShowsChildTypesWithTheirGroups() throws Exception {
        MainActivity main = TestSupport.start(MainActivity.class);
        main.findViewById(R.id.txt_type).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        final View tabs = main.findViewById(R.id.main_pager_tabs);
        final ViewPager pager = (ViewPager) main.findViewById(R.id.child_pager);
        // Waits for three tabs and for an account row on the first tab's page.
        waitFor(() -> texts(tabs).size() == 3 && texts(pager).contains("探店达人01"));
        assertEquals("[美食, 搞笑, 游戏]", texts(tabs).toString());
        assertTrue(texts(pager).contains("探店"));
        assertEquals(2, ((RecyclerView) pager.findViewById(R.id.lv_list)).getAdapter().getItemCount()); // 探店, 家常菜

        // Tapping a tab moves the pager to that child type's page.
        tap(tabs, "搞笑");
        waitFor(() -> texts(pager).contains("段子手小王"));
        tap(pager, "段子手小王");
        // The shop screen receives the tapped account as a Serializable extra; 15 is this row's id
        // in the stub data.
        assertEquals(15, ((AccountEntity) next(main, ShopInfoActivity.class).getSerializableExtra("shopinfo")).getId());
        more(pager, "段子");
        // The more link passes the top type's id, the child type's id and the group itself as a
        // TypeEntity.
        Intent list = next(main, AccountListActivity.class);
        assertEquals(3, list.getIntExtra("parent_id", 0));
        assertEquals(104, list.getIntExtra("oneclass_id", 0));
        assertEquals("段子", ((TypeEntity) list.getSerializableExtra("twoclass_id")).getName());

        // The menu switches the top type; one without child types (公众号) leaves the tabs as they are.
        main.findViewById(R.id.iv_menu).performClick();
        // The menu is a dialog whose grid holds the top types; position 7 is the one with no child
        // types.
        AdapterView<?> grid = (AdapterView<?>) ShadowDialog.getLatestDialog().findViewById(R.id.gv_paytype);
        tapItem(grid, 7);
        Fragment type = main.getSupportFragmentManager().findFragmentById(R.id.ly_content);
        Field data = NewTypeFragment.class.getDeclaredField("alldata");
        data.setAccessible(true);
        // The fragment's alldata field is read by reflection, and its string form holding an empty
        // list shows that the reply for that type arrived before the tabs are compared.
        waitFor(() -> String.valueOf(data.get(type)).contains("\"list\":[]"));
        // The tabs still show the previous top type's children.
        assertEquals("[美食, 搞笑, 游戏]", texts(tabs).toString());
        main.findViewById(R.id.iv_menu).performClick();
        grid = (AdapterView<?>) ShadowDialog.getLatestDialog().findViewById(R.id.gv_paytype);
        // Position 0 switches to the first top type, whose two child types then replace the tabs.
        tapItem(grid, 0);
        waitFor(() -> texts(tabs).toString().equals("[个人微信, 企业微信]") && texts(pager).contains("千粉微信A"));

        // a stored menu of two top types starts on the last one
        SharedPreferencesUtils.setParam(main, "parentList",
                "{\"data\":[{\"id\":1,\"account_name\":\"微信号\"},{\"id\":2,\"account_name\":\"QQ号\"}]}");
        // A fresh MainActivity with that stored menu opens its type tab on the second top type,
        // whose single child is the only tab.
        MainActivity two = TestSupport.start(MainActivity.class);
        two.findViewById(R.id.txt_type).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View twoTabs = two.findViewById(R.id.main_pager_tabs);
        waitFor(() -> texts(twoTabs).toString().equals("[QQ靓号]"));
    }

    @Test
    public void hotTypeScreenShowsItsGroups() throws Exception {
        // FaXianFragment's grid opens it with a child of 热门分类
        MainIconEntity hot = new MainIconEntity();
        hot.setId(106);
        hot.setAccount_name("靓号");
        // The icon goes in under typeid, the way the discover grid passes it; 106 is the id this
        // test gives it.
        NewTwoClassActivity a = TestSupport.start(NewTwoClassActivity.class, new Intent().putExtra("typeid", hot));
        View list = a.findViewById(R.id.second_list);
        waitFor(() -> texts(list).contains("AABB靓号二"));
        // Settling before the request count means a late second load would also be counted.
        TestSupport.settle();
        assertEquals(1, StubServer.hits("/interface/allData_new")); // no reload after the first load
        // Group titles and account names are listed together under second_list.
        assertTrue(texts(list).containsAll(List.of("AABB", "ABAB", "ABAB靓号")));
        tap(list, "ABAB靓号");
        assertEquals(24, ((AccountEntity) next(a, ShopInfoActivity.class).getSerializableExtra("shopinfo")).getId());
        // The group's more link passes that group's TypeEntity, whose id here is 1008.
        more(list, "AABB");
        assertEquals(1008, ((TypeEntity) next(a, AccountListActivity.class).getSerializableExtra("twoclass_id")).getId());

        // AllTypeActivity lists the top types; a tap opens the screen of that top type
        AllTypeActivity all = TestSupport.start(AllTypeActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150));
        GridView grid = (GridView) all.findViewById(R.id.gridDiscover);
        // The grid has no adapter until the reply is handled, hence the null check; ten top types
        // are expected.
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 10);
        TestSupport.settle();
        assertEquals(1, StubServer.hits("/interface/typelist?"));
        tapItem(grid, 0);
        Intent open = next(all, TwoClassActivity.class);
        assertEquals("微信号", ((MainIconEntity) open.getSerializableExtra("typeid")).getAccount_name());
        // TwoClassActivity is built straight from the Intent that AllTypeActivity recorded.
        TwoClassActivity wx = TestSupport.start(TwoClassActivity.class, open);
        View top = wx.findViewById(R.id.top_list);
        waitFor(() -> texts(top).toString().equals("[个人微信, 企业微信]"));
        TestSupport.settle();
        // 2 counts the hot type screen's load earlier in this test plus this screen's load.
        assertEquals(2, StubServer.hits("/interface/allData_new"));
    }

    @Test
    public void typeActivityLeadsToTwoClassScreen() throws Exception {
        ArrayList<MainIconEntity> tops = new ArrayList<>();
        for (int i = 1; i <= 12; i++) {
            MainIconEntity t = new MainIconEntity();
            t.setId(i);
            t.setAccount_name("类型" + i);
            tops.add(t);
        }
        // Twelve top types are passed, and only the tenth to the twelfth are shown.
        TypeActivity types = TestSupport.start(TypeActivity.class, new Intent().putExtra("list", tops));
        ListView lv = (ListView) types.findViewById(R.id.lv_list);
        assertEquals("[类型10, 类型11, 类型12]", texts(lv).toString());
        tap(lv, "类型10");
        // Tapping 类型10 records a TwoClassActivity Intent carrying that type, from which the screen
        // is built.
        TwoClassActivity a = TestSupport.start(TwoClassActivity.class, next(types, TwoClassActivity.class));
        View top = a.findViewById(R.id.top_list), second = a.findViewById(R.id.second_list);
        waitFor(() -> texts(second).contains("美妆测评"));
        assertEquals("[美妆, 旅行]", texts(top).toString());
        TestSupport.settle();
        assertEquals(1, StubServer.hits("/interface/allData_new"));
        // Choosing the second top-list entry reloads second_list with its groups.
        tap(top, "旅行");
        waitFor(() -> texts(second).contains("旅行攻略"));
        tap(second, "旅行攻略");
        assertEquals(27, ((AccountEntity) next(a, ShopInfoActivity.class).getSerializableExtra("shopinfo")).getId());
        more(second, "攻略");
        Intent list = next(a, AccountListActivity.class);
        // 10 is the id given to 类型10 in the loop above.
        assertEquals(10, list.getIntExtra("parent_id", 0));
        assertEquals(109, list.getIntExtra("oneclass_id", 0));
        assertEquals(1012, ((TypeEntity) list.getSerializableExtra("twoclass_id")).getId());

        // a pull reloads the server's top types, all of them, shown from the tenth on
        ((PtrFrameLayout) types.findViewById(R.id.store_house_ptr_frame)).autoRefresh(true);
        // The names now come from the server's reply, replacing the twelve that were passed in.
        waitFor(() -> texts(lv).toString().equals("[小红书号, B站号, 头条号]"));
    }

    @Test
    public void typeFragmentShowsFirstTopType() throws Exception {
        // the menu can't be had at first; a pull asks for it again
        StubServer.stop();
        // A bare FragmentActivity hosts TypeFragment so the fragment is tested outside
        // MainActivity; commitNow attaches it at once.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, TypeFragment.newInstance()).commitNow();
        // The server is stopped before the fragment is added, so its first request fails with this
        // toast; it is restarted before the pull.
        TestSupport.waitForToast("服务器连接异常");
        StubServer.start();
        ((PtrFrameLayout) host.findViewById(R.id.store_house_ptr_frame)).autoRefresh(true);
        View top = host.findViewById(R.id.top_list), second = host.findViewById(R.id.second_list);
        // The pull fetches the menu again and then the first top type's groups.
        waitFor(() -> texts(second).contains("千粉微信B"));
        assertEquals("[个人微信, 企业微信]", texts(top).toString());
        assertTrue(texts(second).containsAll(List.of("千粉号", "万粉号", "千粉微信A")));
        TestSupport.settle();
        assertEquals(1, StubServer.hits("/interface/allData_new"));
        // Choosing the second top-list entry loads its groups into second_list.
        tap(top, "企业微信");
        waitFor(() -> texts(second).contains("认证企业微信"));
        tap(second, "认证企业微信");
        assertEquals(21, ((AccountEntity) next(host, ShopInfoActivity.class).getSerializableExtra("shopinfo")).getId());
        more(second, "认证企业");
        Intent list = next(host, AccountListActivity.class);
        // The three extras are the first top type's id, the chosen child type's id 102 and the
        // group's id 1003.
        assertEquals(1, list.getIntExtra("parent_id", 0));
        assertEquals(102, list.getIntExtra("oneclass_id", 0));
        assertEquals(1003, ((TypeEntity) list.getSerializableExtra("twoclass_id")).getId());
    }
}
