/*
 * Robolectric tests of buying a listed account on ShopInfoActivity against StubServer, then
 * finding the order under the order screen's status tabs. openRow reaches the shop screen through
 * AccountListActivity's list, so the screen gets the intent a tap on a row builds. pay picks a row
 * of the pay list and presses pay. StubServer's balances, item statuses and hit counts confirm
 * what each purchase changed on the server.
 */
package com.evreza.kjb;

import static com.evreza.kjb.TestSupport.click;
import static com.evreza.kjb.TestSupport.type;
import static com.evreza.kjb.TestSupport.waitFor;
import static com.evreza.kjb.TestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evreza.kjb.entity.AccountEntity;
import com.evreza.kjb.entity.OrderEntity;
import com.evreza.kjb.entity.TypeEntity;
import com.evreza.kjb.ui.AccountListActivity;
import com.evreza.kjb.ui.BuyOrderActivity;
import com.evreza.kjb.ui.LoginActivity;
import com.evreza.kjb.ui.MainActivity;
import com.evreza.kjb.ui.ShopInfoActivity;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** An account bought on ShopInfoActivity, then listed in My orders. */
@RunWith(RobolectricTestRunner.class)
public class ShopBuyTest {
    static final String U1 = "13800000001";

    @Before
    public void setUp() throws Exception {
        TestSupport.setUp();
    }

    /** ShopInfoActivity opened from a row of AccountListActivity (type 1005: two accounts). */
    static ShopInfoActivity openRow(int position) throws Exception {
        // The type goes to the list screen as a TypeEntity under twoclass_id, alongside the parent
        // and first-class ids.
        TypeEntity type = new TypeEntity();
        type.setId(1005);
        type.setName("家常菜");
        AccountListActivity list = TestSupport.start(AccountListActivity.class, new Intent()
                .putExtra("parent_id", 3).putExtra("oneclass_id", 103).putExtra("twoclass_id", type));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        final ListView lv = list.findViewById(R.id.lv_list);
        // A count above one means the accounts have arrived, since the list otherwise holds just
        // its footer.
        waitFor(() -> lv.getAdapter().getCount() > 1);
        // position is the row index; rows 0 and 1 are the two accounts of type 1005.
        lv.performItemClick(null, position, position);
        Intent intent = shadowOf(list).getNextStartedActivity();
        return Robolectric.buildActivity(ShopInfoActivity.class, intent).setup().get();
    }

    static void pay(ShopInfoActivity shop, int payType) {
        ((ListView) shop.findViewById(R.id.lv_paytype)).performItemClick(null, payType, payType);
        click(shop, R.id.btn_pay);
    }

    static String text(ShopInfoActivity shop, int id) {
        return ((TextView) shop.findViewById(id)).getText().toString();
    }

    @Test
    public void buyWithBalanceOrAlipay() throws Exception {
        ShopInfoActivity shop = openRow(1);
        assertEquals("妈妈的味道", text(shop, R.id.tv_title));
        assertEquals("￥850.00", text(shop, R.id.tv_price));
        assertEquals("家常菜视频", text(shop, R.id.tv_desc));
        type(shop, R.id.edit_qq, "55555");
        pay(shop, 1);
        // With no one logged in, the prompt's OK sends the user to LoginActivity.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        assertEquals(LoginActivity.class.getName(),
                shadowOf(shop).getNextStartedActivity().getComponent().getClassName());

        // The same open screen is used after login, and its next pay goes through as U1.
        TestSupport.login(U1, "123456");
        type(shop, R.id.edit_qq, "");
        // An emptied QQ field is refused before any purchase is made.
        pay(shop, 1);
        waitForToast("请输入联系QQ");
        type(shop, R.id.edit_qq, "55555");
        pay(shop, 1);
        waitForToast("购买成功，请到我的订单查看");
        assertTrue(shop.isFinishing());
        // 850 from a balance of 1000 leaves 150, and item 14's status turns to 1.
        assertEquals(150, StubServer.user(U1).balance.intValue());
        assertEquals(1, StubServer.item(14).status);

        ShopInfoActivity other = openRow(0);
        assertEquals("家常菜谱", text(other, R.id.tv_title));
        type(other, R.id.edit_qq, "55555");
        pay(other, 1);
        // The remaining 150 does not cover the other account, so the balance path refuses and the
        // balance is unchanged.
        waitForToast("余额不足，请先充值");
        assertEquals(150, StubServer.user(U1).balance.intValue());
        // The Alipay path then fails too, and item 13's status stays 0.
        pay(other, 0);
        waitForToast("支付失败");
        assertEquals(0, StubServer.item(13).status);
    }

    @Test
    public void boughtOrderShowsUnderItsStatus() throws Exception {
        // Opening Mine first keeps a MainActivity to open the order screen from later.
        MainActivity main = MineWalletTest.mine(U1);
        AccountEntity entity = new AccountEntity();
        entity.setId(14);
        entity.setAccount_name("妈妈的味道");
        entity.setPrice("850.00");
        // Started directly with a hand-made AccountEntity carrying only an id, name and price,
        // instead of going through openRow.
        ShopInfoActivity shop = TestSupport.start(ShopInfoActivity.class, new Intent().putExtra("shopinfo", entity));
        type(shop, R.id.edit_qq, "55555");
        pay(shop, 1);
        waitForToast("购买成功，请到我的订单查看");

        BuyOrderActivity orders = MineWalletTest.open(main, R.id.rl_order, BuyOrderActivity.class);
        String[] titles = {"全部", "进行中", "已完成", "问题单"};
        for (int i = 0; i < 4; i++) {
            assertEquals(titles[i], MineWalletTest.tabTitle(orders, i));
        }
        // The first tab lists U1's two orders: the one just bought and one the stub server already
        // had.
        final ListView all = MineWalletTest.page(orders, 0);
        waitFor(() -> all.getAdapter().getCount() == 3); // two orders and the footer
        // settle runs any outstanding work, so a reload would show in the hit count.
        TestSupport.settle();
        assertEquals(1, StubServer.hits("/interface/userorder")); // no reload after the first load
        final ListView going = MineWalletTest.page(orders, 1);
        // The in-progress tab holds only the new order, and the finished tab below holds only the
        // older one.
        waitFor(() -> going.getAdapter().getCount() == 2);
        OrderEntity o = (OrderEntity) going.getAdapter().getItem(0);
        assertEquals("妈妈的味道", o.getTitle());
        assertEquals("850.00", o.getMoney());
        final ListView done = MineWalletTest.page(orders, 2);
        waitFor(() -> done.getAdapter().getCount() == 2);
        assertEquals("探店达人13", ((OrderEntity) done.getAdapter().getItem(0)).getTitle());
        final ListView problems = MineWalletTest.page(orders, 3);
        waitFor(() -> ((View) problems.getParent()).getVisibility() == View.GONE); // no data
        // The list's parent is hidden when there are no rows, yet the adapter still counts the
        // footer, hence 1.
        assertEquals(1, problems.getAdapter().getCount());
    }
}
