/*
 * Robolectric tests of the money screens reached from the me tab, run against StubServer. The
 * tests read StubServer's per-user records, balances and hit counts to check what the app sent.
 * mine logs a user in and opens the tab, and open clicks a row and builds the activity from the
 * intent it started. page and tabTitle work on the pager-with-tabs layout shared by the record and
 * order screens. Server answers are awaited with waitFor and waitForToast rather than read
 * straight after a click. The last test runs without a login and checks that no request is counted
 * by the server.
 */
package com.evreza.kjb;

import static com.evreza.kjb.TestSupport.click;
import static com.evreza.kjb.TestSupport.type;
import static com.evreza.kjb.TestSupport.waitFor;
import static com.evreza.kjb.TestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.evreza.kjb.dialog.IcPropmtDialog;
import com.evreza.kjb.entity.MainIconEntity;
import com.evreza.kjb.entity.RecordEntity;
import com.evreza.kjb.ui.BindAccountActivity;
import com.evreza.kjb.ui.BindEmailActivity;
import com.evreza.kjb.ui.BuyOrderActivity;
import com.evreza.kjb.ui.BzjActivity;
import com.evreza.kjb.ui.FabuActivity;
import com.evreza.kjb.ui.MainActivity;
import com.evreza.kjb.ui.MyTradeActivity;
import com.evreza.kjb.ui.RechargeActivity;
import com.evreza.kjb.ui.WithDrawActivity;
import com.evreza.kjb.ui.YongJinDetailListActivity;
import com.evreza.kjb.ui.YongJinWithDrawActivity;
import com.evreza.kjb.ui.YongJinWithDrawRecordActivity;
import com.evreza.kjb.ui.fragment.MineFragment;
import com.evreza.kjb.ui.fragment.lazyfragment.LazyFragment;

import java.time.Duration;
import java.util.List;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/**
 * Mine's money rows (recharge, deposit, Alipay account, withdraw, trades);
 * and the account screens without a stored Account.
 */
@RunWith(RobolectricTestRunner.class)
public class MineWalletTest {
    /**
     * Two users known to StubServer. The tests expect U1 to start with a balance of 1000 and U2 to
     * start with a stored deposit of 500.00.
     */
    static final String U1 = "13800000001";
    static final String U2 = "13800000002";

    @Before
    public void setUp() throws Exception {
        TestSupport.setUp();
    }

    /** MainActivity's me tab, after logging in as that user. */
    static MainActivity mine(String user) throws Exception {
        // Logs in before the start, so MainActivity begins as that user.
        TestSupport.login(user, "123456");
        MainActivity main = TestSupport.start(MainActivity.class);
        click(main, R.id.txt_me);
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /**
     * Finds MineFragment by type among all added fragments, so it works whichever tab is showing.
     * It returns null if the me tab was never opened, and callers then fail with a
     * NullPointerException.
     */
    public static View mineView(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                return f.getView();
            }
        }
        return null;
    }

    /** Clicks a row of Mine and starts the screen it asks for. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(MainActivity main, int row, Class<T> cls) throws Exception {
        // The click only records an intent. The activity is then built from that same intent, so
        // its extras reach the screen, and setup takes it to resumed.
        mineView(main).findViewById(row).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The ListView of a pager page (a LazyFragment), after showing that page. */
    static ListView page(Activity a, int position) throws Exception {
        ViewPager pager = a.findViewById(R.id.main_pager);
        // The tab strip's first child holds one view per page, and clicking the view at position
        // moves the pager there.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) a.findViewById(R.id.main_pager_tabs)).getChildAt(0);
        tabs.getChildAt(position).performClick();
        // instantiateItem returns the fragment the adapter already holds for that position or
        // makes one. The cast means this helper fits only pagers whose pages are LazyFragments.
        LazyFragment f = (LazyFragment) ((FragmentStatePagerAdapter) pager.getAdapter()).instantiateItem(pager, position);
        // 200 ms lets the lazy page begin its first load before its list is returned. The list may
        // still be empty, so callers wait on its count.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return (ListView) f.findViewById(R.id.list_news);
    }

    static String tabTitle(Activity a, int position) {
        ViewGroup tabs = (ViewGroup) ((ViewGroup) a.findViewById(R.id.main_pager_tabs)).getChildAt(0);
        return ((TextView) tabs.getChildAt(position)).getText().toString();
    }

    @Test
    public void rechargeMakesOrderAndPayTaskAnswersUnpaid() throws Exception {
        RechargeActivity r = open(mine(U1), R.id.rl_recharge, RechargeActivity.class);
        View pay = r.findViewById(R.id.btn_pay);
        // Pay is enabled only while edit_money has text, and emptying the field disables it again.
        assertFalse(pay.isEnabled());
        type(r, R.id.edit_money, "50");
        assertTrue(pay.isEnabled());
        type(r, R.id.edit_money, "");
        assertFalse(pay.isEnabled());
        type(r, R.id.edit_money, "50");
        // the pay list's only row, Alipay: the order goes the Alipay way and the PayTask stand-in answers unpaid
        ListView rows = r.findViewById(R.id.lv_paytype);
        rows.performItemClick(null, 0, 0);
        pay.performClick();
        waitForToast("支付失败");
        // The order reaches the server before payment fails. So the last record is this 50.00
        // recharge, while the balance stays at 1000.
        List<StubServer.Rec> recs = StubServer.user(U1).recs;
        StubServer.Rec last = recs.get(recs.size() - 1);
        assertEquals("余额充值", last.title);
        assertEquals("50.00", last.money.toPlainString());
        assertEquals(1000, StubServer.user(U1).balance.intValue());
    }

    @Test
    public void depositShowsStoredAndGoesToPayTask() throws Exception {
        BzjActivity b = open(mine(U2), R.id.rl_bzj, BzjActivity.class);
        // Shows U2's stored deposit with two decimals.
        assertEquals("已缴纳保证金500.00元", ((TextView) b.findViewById(R.id.tv_jm)).getText().toString());
        click(b, R.id.btn_pay);
        waitForToast("请输入金额");
        // The count is taken after the refused empty amount, so only the order from the next pay
        // is counted.
        int before = StubServer.user(U2).recs.size();
        type(b, R.id.edit_money, "100");
        click(b, R.id.btn_pay);
        waitForToast("支付失败");
        List<StubServer.Rec> recs = StubServer.user(U2).recs;
        // Exactly one more record: the deposit order is made even though payment failed.
        assertEquals(before + 1, recs.size());
        assertEquals("保证金充值", recs.get(before).title);
        assertEquals("100.00", recs.get(before).money.toPlainString());
    }

    @Test
    public void bindAlipayShowsInStoredAccountAfterRefresh() throws Exception {
        MainActivity main = mine(U1);
        BindAccountActivity b = open(main, R.id.rl_bindaccount, BindAccountActivity.class);
        // Blanks alone leave the button disabled, which shows the text is trimmed before the
        // check.
        type(b, R.id.edit_money, "  ");
        assertFalse(b.findViewById(R.id.btn_pay).isEnabled());
        type(b, R.id.edit_money, "u1@alipay.example");
        click(b, R.id.btn_pay);
        waitForToast("绑定成功");
        assertTrue(b.isFinishing());
        assertEquals("u1@alipay.example", StubServer.user(U1).zfb);
        // The server holds the new account at once, but the stored Account does not have it yet;
        // only the refresh below brings it in.
        assertEquals("", storedZfb());
        ((in.srain.cube.views.ptr.PtrFrameLayout) mineView(main).findViewById(R.id.store_house_ptr_frame)).autoRefresh(true);
        // Polls until the refresh has written the new account into the stored Account.
        waitFor(() -> "u1@alipay.example".equals(storedZfb()));
    }

    /** The stored Account's Alipay account (the app only writes it, so it has no getter). */
    static String storedZfb() throws Exception {
        // getDeclaredField throws NoSuchFieldException if the field is renamed, and the cast
        // expects a String.
        java.lang.reflect.Field f = com.evreza.kjb.entity.Account.class.getDeclaredField("zfb_account");
        f.setAccessible(true);
        return (String) f.get(TestSupport.account());
    }

    @Test
    public void withdrawAsksForAccountThenLowersBalance() throws Exception {
        WithDrawActivity w = open(mine(U1), R.id.rl_withdraw, WithDrawActivity.class);
        type(w, R.id.edit_money, "100");
        click(w, R.id.btn_pay);
        // Without a bound Alipay account, the server's answer makes the app show the prompt
        // dialog. waitFor covers the request's round trip.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof IcPropmtDialog && ShadowDialog.getLatestDialog().isShowing());
        // OK on the prompt starts BindAccountActivity, which is built from that intent and used to
        // bind the account.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        Intent intent = shadowOf(w).getNextStartedActivity();
        assertEquals(BindAccountActivity.class.getName(), intent.getComponent().getClassName());
        BindAccountActivity b = Robolectric.buildActivity(BindAccountActivity.class, intent).setup().get();
        type(b, R.id.edit_money, "u1@alipay.example");
        click(b, R.id.btn_pay);
        waitForToast("绑定成功");
        // 1500 is more than the 1000 balance, so it is refused with no change. The later 100 goes
        // through and takes the balance from 1000 to 900.
        type(w, R.id.edit_money, "1500");
        click(w, R.id.btn_pay);
        waitForToast("提现金额不能大于余额");
        assertEquals(1000, StubServer.user(U1).balance.intValue());
        type(w, R.id.edit_money, "100");
        click(w, R.id.btn_pay);
        waitForToast("提现申请已提交");
        assertEquals(900, StubServer.user(U1).balance.intValue());
    }

    @Test
    public void tradesListRechargesAndWithdrawalsInTheirTabs() throws Exception {
        MyTradeActivity t = open(mine(U1), R.id.rl_mytrade, MyTradeActivity.class);
        assertEquals("充值记录", tabTitle(t, 0));
        assertEquals("提现记录", tabTitle(t, 1));
        final ListView recharges = page(t, 0);
        waitFor(() -> recharges.getAdapter().getCount() == 2); // one record and the footer
        // settle runs any outstanding work, so a reload, if one were queued, would show in the hit
        // count.
        TestSupport.settle();
        assertEquals(1, StubServer.hits("/interface/userrecord")); // no reload after the first load
        // Row 0 is U1's recharge of 1000.00, and its money comes back as a string.
        RecordEntity r = (RecordEntity) recharges.getAdapter().getItem(0);
        assertEquals("余额充值", r.getTitle());
        assertEquals("1000.00", r.getMoney());
        // Page 1 loads on its own once shown and lists U1's single withdrawal of 100.00.
        final ListView withdrawals = page(t, 1);
        waitFor(() -> withdrawals.getAdapter().getCount() == 2);
        assertEquals("100.00", ((RecordEntity) withdrawals.getAdapter().getItem(0)).getMoney());

        // restored from saved state (the process was gone), a tab still knows its records' kind
        Bundle saved = new Bundle();
        // Saves state the way the system does before the process goes. A new MyTradeActivity is
        // then built from the same intent and that Bundle, so the pager's fragments come back from
        // saved state rather than being made anew.
        InstrumentationRegistry.getInstrumentation().callActivityOnSaveInstanceState(t, saved);
        MyTradeActivity again = Robolectric.buildActivity(MyTradeActivity.class, t.getIntent()).setup(saved).get();
        final ListView restored = page(again, 1);
        waitFor(() -> restored.getAdapter().getCount() == 2);
        assertEquals("100.00", ((RecordEntity) restored.getAdapter().getItem(0)).getMoney());
    }

    /** The not-logged-in prompt is showing; it is closed for the next check. */
    static void assertLoginPrompt(String screen) {
        // Reads the latest dialog, so it must be called right after the step that should raise the
        // prompt. Dismissing it keeps this prompt from passing the next check.
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(screen, d instanceof IcPropmtDialog && d.isShowing());
        assertEquals("您当前未登陆，该功能需要登陆后方可操作！", ((TextView) d.findViewById(R.id.tv_content)).getText().toString());
        d.dismiss();
    }

    @Test
    public void accountScreensAskToLogInWithoutAStoredAccount() throws Exception {
        for (Class<? extends Activity> c : List.of(RechargeActivity.class, WithDrawActivity.class,
                BindAccountActivity.class, YongJinWithDrawActivity.class)) {
            Activity a = TestSupport.start(c);
            // An amount is typed first because some of these screens enable btn_pay only while
            // edit_money has text.
            type(a, R.id.edit_money, "10");
            click(a, R.id.btn_pay);
            assertLoginPrompt(c.getSimpleName());
        }
        BindEmailActivity b = TestSupport.start(BindEmailActivity.class);
        type(b, R.id.edit_email, "a@example.com");
        type(b, R.id.edit_code, "123456");
        click(b, R.id.btn_register);
        assertLoginPrompt("BindEmailActivity");

        // Only the id is set on the type passed under typeid.
        MainIconEntity wx = new MainIconEntity();
        wx.setId(1);
        FabuActivity f = TestSupport.start(FabuActivity.class, new Intent().putExtra("typeid", wx));
        type(f, R.id.edit_accountname, "企业号乙");
        type(f, R.id.edit_price, "100");
        type(f, R.id.edit_desc, "认证企业");
        ((CheckBox) f.findViewById(R.id.cbx_protocol)).setChecked(true);
        click(f, R.id.btn_publish);
        assertLoginPrompt("FabuActivity");

        // the lists offer it on their first load
        for (Class<? extends Activity> c : List.of(YongJinDetailListActivity.class, YongJinWithDrawRecordActivity.class)) {
            TestSupport.start(c);
            // The lists raise the prompt on their first load, which this 200 ms idle lets run.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            assertLoginPrompt(c.getSimpleName());
        }
        for (Class<? extends Activity> c : List.of(MyTradeActivity.class, BuyOrderActivity.class)) {
            // page shows the first tab, and that tab's first load raises the prompt.
            page(TestSupport.start(c), 0);
            assertLoginPrompt(c.getSimpleName());
        }
        // The stub server counted no hits on "/" across all these screens.
        assertEquals(0, StubServer.hits("/"));
    }
}
