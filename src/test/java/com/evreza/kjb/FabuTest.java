/*
 * Robolectric test of the publish flow that starts from Mine's publish row. It covers the type
 * grid, the login prompt shown to a guest, the publish form and its checks, and then
 * MyAccountListActivity with edit and delete through a row's views. openTypes starts MainActivity,
 * switches to the Mine tab, clicks the row and waits for the grid's first page. It is called once
 * before TestSupport.login and once after, because a grid tap only moves on for a logged-in user.
 * Each later screen is built from the Intent the previous one recorded, and StubServer.item checks
 * what the server holds after each step.
 */
package com.evreza.kjb;

import static com.evreza.kjb.SpreadTest.next;
import static com.evreza.kjb.SpreadTest.popup;
import static com.evreza.kjb.SpreadTest.text;
import static com.evreza.kjb.TestSupport.click;
import static com.evreza.kjb.TestSupport.type;
import static com.evreza.kjb.TestSupport.waitFor;
import static com.evreza.kjb.TestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.evreza.kjb.dialog.IcPropmtDialog;
import com.evreza.kjb.entity.AccountEntity;
import com.evreza.kjb.entity.MainIconEntity;
import com.evreza.kjb.ui.EditAccountActivity;
import com.evreza.kjb.ui.FabuActivity;
import com.evreza.kjb.ui.FabuTypeActivity;
import com.evreza.kjb.ui.MainActivity;
import com.evreza.kjb.ui.MyAccountListActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** From Mine's "发布账号" row, publish a listing, see it in My accounts, edit it, delete it. */
@RunWith(RobolectricTestRunner.class)
public class FabuTest {

    /** Mine's "发布账号" row opens the publish flow's first screen, the grid of top types. */
    static GridView openTypes() throws Exception {
        MainActivity main = TestSupport.start(MainActivity.class);
        click(main, R.id.txt_me);
        shadowOf(Looper.getMainLooper()).idle();
        FabuTypeActivity host = next(main, R.id.rl_publishaccount, FabuTypeActivity.class);
        // Runs 200 ms of posted work before the grid is polled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        GridView grid = host.findViewById(R.id.gridDiscover);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 10); // first page of top types
        return grid;
    }

    @Test
    public void publishEditDelete() throws Exception {
        TestSupport.setUp();
        GridView out = openTypes();
        // Settling before the count means a second load would also be counted.
        TestSupport.settle();
        assertEquals(1, StubServer.hits("/interface/typelist?")); // no reload after the first load
        Activity host = (Activity) out.getContext();
        // Drains every recorded started activity, so the null check below sees only what the grid
        // tap starts.
        while (shadowOf(host).getNextStartedActivity() != null) {
            // MainActivity's permission request
        }
        // As a guest, tapping a type shows IcPropmtDialog and starts nothing.
        out.performItemClick(null, 0, 0);
        assertTrue(ShadowDialog.getLatestDialog() instanceof IcPropmtDialog && ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(host).getNextStartedActivity());

        TestSupport.login("13800000001", "123456");
        // After login, a fresh grid is opened and the same tap now starts the next screen with the
        // type.
        GridView grid = openTypes();
        grid.performItemClick(null, 0, 0);
        Intent i = shadowOf((Activity) grid.getContext()).getNextStartedActivity();
        assertEquals("微信号", ((MainIconEntity) i.getSerializableExtra("typeid")).getAccount_name());

        // FabuActivity is built from that Intent so it receives the chosen top type.
        FabuActivity fabu = Robolectric.buildActivity(FabuActivity.class, i).setup().get();
        // The type label opens a popup listing the top type's two child types; position 1 picks
        // the second.
        click(fabu, R.id.tv_type);
        waitFor(() -> popup() != null && popup().isShowing());
        ListView types = popup().getContentView().findViewById(R.id.rootcategory);
        assertEquals(2, types.getAdapter().getCount());
        types.performItemClick(null, 1, 0);
        // Idling lets the choice reach the label.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("企业微信", text(fabu, R.id.tv_type));

        type(fabu, R.id.edit_accountname, "企业号甲");
        type(fabu, R.id.edit_desc, "认证企业");
        // With only name and description filled, the price check is the first to fail.
        click(fabu, R.id.btn_publish);
        assertEquals("请输入出售价格", ShadowToast.getTextOfLatestToast());
        type(fabu, R.id.edit_price, "888");
        // With the price set, the agreement check is the next to fail; ticking the box lets the
        // third try publish.
        click(fabu, R.id.btn_publish);
        assertEquals("请勾选用户协议", ShadowToast.getTextOfLatestToast());
        ((CheckBox) fabu.findViewById(R.id.cbx_protocol)).setChecked(true);
        click(fabu, R.id.btn_publish);
        waitForToast("发布成功，请等待审核");
        // 102 is the child type id the stub server records for the new listing.
        assertEquals(102, StubServer.item("企业号甲").type);

        // A successful publish starts MyAccountListActivity.
        Intent li = shadowOf(fabu).getNextStartedActivity();
        assertEquals(MyAccountListActivity.class.getName(), li.getComponent().getClassName());
        MyAccountListActivity mine = Robolectric.buildActivity(MyAccountListActivity.class, li).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        ListView lv = mine.findViewById(R.id.lv_list);
        waitFor(() -> lv.getAdapter().getCount() == 2); // the listing and the footer
        TestSupport.settle();
        assertEquals(1, StubServer.hits("/interface/myAccountList"));
        AccountEntity listed = (AccountEntity) lv.getItemAtPosition(0);
        assertEquals("企业号甲", listed.getAccount_name());
        // The row carries the chosen child type's name.
        assertEquals("企业微信", listed.getTypename());

        // edit through the row's pencil
        lv.getAdapter().getView(0, null, lv).findViewById(R.id.iv_edit).performClick();
        // The row's edit view starts EditAccountActivity; its Intent is kept for receiveResult
        // below.
        Intent ei = shadowOf(mine).getNextStartedActivity();
        EditAccountActivity edit = Robolectric.buildActivity(EditAccountActivity.class, ei).setup().get();
        assertEquals("企业号甲", text(edit, R.id.edit_accountname));
        // An empty price is rejected here just as on the publish form.
        type(edit, R.id.edit_price, "");
        click(edit, R.id.btn_publish);
        assertEquals("请输入出售价格", ShadowToast.getTextOfLatestToast());
        type(edit, R.id.edit_price, "666");
        click(edit, R.id.btn_publish);
        waitForToast("修改成功");
        // The assertion expects 666 to be stored as 666.00.
        assertEquals("666.00", StubServer.item("企业号甲").price.toPlainString());
        // A successful edit sets RESULT_OK on the edit screen.
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        // the list reloads on that result
        shadowOf(mine).receiveResult(ei, Activity.RESULT_OK, null);
        // The reloaded row shows the new price in the same two-decimal form.
        waitFor(() -> "666.00".equals(((AccountEntity) lv.getItemAtPosition(0)).getPrice()));

        // A fresh row view from the adapter is built to reach its delete view, since the listed
        // view is not looked up.
        lv.getAdapter().getView(0, null, lv).findViewById(R.id.iv_del).performClick();
        waitForToast("删除成功");
        assertNull(StubServer.item("企业号甲"));
        // With its only listing gone, the list's pull frame is no longer shown.
        waitFor(() -> !mine.findViewById(R.id.store_house_ptr_frame).isShown());
    }
}
