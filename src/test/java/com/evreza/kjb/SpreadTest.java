/*
 * Robolectric tests of the invite screen and the commission screens, each run as the user that
 * setUp logs in against StubServer. next clicks a view, checks which activity it started and
 * builds that activity from the intent. text reads a TextView, and popup returns the last
 * PopupWindow shown anywhere in the application. The invite test covers copying the code, the two
 * share sheets and saving the QR picture. The commission test lists entries, withdraws part of the
 * commission and checks that the figures reload once the withdrawal screen returns RESULT_OK.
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
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evreza.kjb.db.DatabaseManager;
import com.evreza.kjb.dialog.IcPropmtDialog;
import com.evreza.kjb.entity.Account;
import com.evreza.kjb.entity.YongJinDetailEntity;
import com.evreza.kjb.entity.RecordEntity;
import com.evreza.kjb.ui.*;
import com.evreza.kjb.util.ShareUtil;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** The invite screen and the commission screens. */
@RunWith(RobolectricTestRunner.class)
public class SpreadTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.setUp();
        // Every test here needs a stored account, so the login runs after the common setup.
        TestSupport.login("13800000001", "123456");
    }

    /**
     * Clicks on the given activity itself rather than on a row of Mine, so it works from any
     * screen.
     */
    static <T extends Activity> T next(Activity from, int id, Class<T> cls) {
        click(from, id);
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(cls, i).setup().get();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static PopupWindow popup() {
        // Recorded on the application's shadow, so it sees popups from every activity. It keeps
        // returning the same window until another popup is shown.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // MediaStore.insertImage decodes the saved picture
    public void inviteShowsCodeCopiesAndShares() throws Exception {
        MainActivity main = TestSupport.start(MainActivity.class);
        click(main, R.id.txt_me);
        shadowOf(Looper.getMainLooper()).idle();
        SpreadAppActivity a = next(main, R.id.rl_yaoqing, SpreadAppActivity.class);
        // The code arrives from the server, so the screen is polled until it shows.
        waitFor(() -> text(a, R.id.tv_yaoqing).equals("K10001"));
        assertEquals("好友通过您的邀请码注册，每次购买账号您可得10%佣金", text(a, R.id.tv_shuoming));
        assertEquals("佣金预估收入：30.00元", text(a, R.id.tv_yg));
        assertEquals("实际收入：30.00元", text(a, R.id.tv_comssion));
        ImageView qr = a.findViewById(R.id.iv_wximg);
        // the placeholder is a resource BitmapDrawable; Glide shows the server's QR picture in its own
        waitFor(() -> qr.getDrawable() != null && !(qr.getDrawable() instanceof BitmapDrawable));

        click(a, R.id.btn_copy);
        ClipboardManager cm = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text is the code itself, read back from the clipboard's first item.
        assertEquals("K10001", cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("内容已复制到剪贴板", ShadowToast.getTextOfLatestToast());

        // invite link sheet: every row goes to the ShareSDK stand-in, whose error the app shows
        for (int row : new int[]{R.id.rl_1, R.id.rl_5}) {
            click(a, R.id.btn_sharelink);
            PopupWindow sheet = popup();
            assertTrue(sheet instanceof ShareUtil && sheet.isShowing());
            // Toasts are reset so that waitForToast cannot pass on the toast left by the previous
            // row.
            ShadowToast.reset();
            sheet.getContentView().findViewById(row).performClick();
            assertFalse(sheet.isShowing());
            waitForToast("分享失败");
        }

        // QR picture sheet: open once the picture has been copied out
        PopupWindow link = popup();
        // The image sheet opens only once the picture has been copied out, so the click is retried
        // until popup returns a new window.
        waitFor(() -> {
            click(a, R.id.btn_shareimg);
            return popup() != link;
        });
        popup().getContentView().findViewById(R.id.rl_2).performClick();
        // A row click on the image sheet closes it.
        assertFalse(popup().isShowing());

        click(a, R.id.btn_save);
        // Waits for any toast that starts with the picture prefix, then checks that it is the
        // success text and not another message.
        waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("图片"));
        assertEquals(a.getString(R.string.save_picture_success), ShadowToast.getTextOfLatestToast());

        // with the stored Account gone meanwhile, the link sheet still opens (its link has no code)
        DatabaseManager.getInstance().delete(Account.class);
        click(a, R.id.btn_sharelink);
        assertTrue(popup().isShowing());
    }

    @Test
    public void commissionListedAndWithdrawn() throws Exception {
        SpreadAppActivity a = TestSupport.start(SpreadAppActivity.class);
        waitFor(() -> text(a, R.id.tv_yaoqing).equals("K10001"));
        YongJinDetailListActivity detail = next(a, R.id.tv_record, YongJinDetailListActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        ListView lv = detail.findViewById(R.id.list_news);
        // Only after the first load is done can settle and the hit count below show that no second
        // request follows.
        waitFor(() -> lv.getAdapter().getCount() == 2); // one entry and the footer
        TestSupport.settle();
        assertEquals(1, StubServer.hits("/interface/commissionList")); // no reload after the first load
        assertEquals("邀请用户13800000002购买账号", ((YongJinDetailEntity) lv.getItemAtPosition(0)).getAction());

        YongJinWithDrawActivity w = next(a, R.id.btn_withdraw, YongJinWithDrawActivity.class);
        // Pay stays disabled until an amount is typed.
        assertFalse(w.findViewById(R.id.btn_pay).isEnabled());
        // no Alipay account bound: code 3, the dialog leads to BindAccountActivity
        type(w, R.id.edit_money, "10");
        click(w, R.id.btn_pay);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof IcPropmtDialog && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        assertEquals(BindAccountActivity.class.getName(),
                shadowOf(w).getNextStartedActivity().getComponent().getClassName());

        // Setting zfb on the server's user record lets the next withdrawal get past the account
        // check. 31 is more than the 30.00 commission, and the later 10 leaves 20.00.
        StubServer.user("13800000001").zfb = "u1@example.com";
        type(w, R.id.edit_money, "31");
        click(w, R.id.btn_pay);
        waitForToast("提现金额不能大于佣金");
        type(w, R.id.edit_money, "10");
        click(w, R.id.btn_pay);
        waitForToast("提现申请已提交");
        assertEquals("20.00", StubServer.user("13800000001").commission.toPlainString());

        YongJinWithDrawRecordActivity rec = next(w, R.id.tv_record, YongJinWithDrawRecordActivity.class);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        ListView rl = rec.findViewById(R.id.list_news);
        waitFor(() -> rl.getAdapter().getCount() == 2);
        TestSupport.settle();
        assertEquals(1, StubServer.hits("/interface/withdraw_List"));
        // The money is parsed as a float, so 10, 10.0 and 10.00 all pass.
        assertEquals(10f, Float.parseFloat(((RecordEntity) rl.getItemAtPosition(0)).getMoney()), 0.001);

        // back from the withdrawal reloads the figures
        click(w, R.id.iv_back);
        // Leaving through iv_back sets RESULT_OK on the withdrawal screen.
        assertEquals(Activity.RESULT_OK, shadowOf(w).getResultCode());
        // receiveResult looks up the request code that a used when it started the screen with this
        // intent, then passes RESULT_OK to a's onActivityResult.
        shadowOf(a).receiveResult(w.getIntent(), Activity.RESULT_OK, null);
        // After the reload, actual income shows 20.00: the 30.00 commission less the 10 withdrawn.
        waitFor(() -> text(a, R.id.tv_comssion).equals("实际收入：20.00元"));
    }
}
