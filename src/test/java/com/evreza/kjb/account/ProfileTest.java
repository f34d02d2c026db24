/*
 * Covers changing the password, binding an email, deleting the account, and refreshing and editing
 * the profile, each after TestSupport logs a seed user in. Screens are opened from the intents the
 * previous screen sent, and results go back with receiveResult. Each test checks three places: the
 * screen's views and toasts, the user record StubServer holds, and the local Account table read
 * through DatabaseManager. Server-side values such as the balance are changed between steps, so a
 * changed display proves a new request was made.
 */
package com.evreza.kjb.account;

import static com.evreza.kjb.TestSupport.account;
import static com.evreza.kjb.TestSupport.click;
import static com.evreza.kjb.TestSupport.start;
import static com.evreza.kjb.TestSupport.type;
import static com.evreza.kjb.TestSupport.waitFor;
import static com.evreza.kjb.TestSupport.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.evreza.kjb.R;
import com.evreza.kjb.MineWalletTest;
import com.evreza.kjb.TestSupport;
import com.evreza.kjb.db.DatabaseManager;
import com.evreza.kjb.entity.Account;
import com.evreza.kjb.ui.BindEmailActivity;
import com.evreza.kjb.ui.ChangePwdActivity;
import com.evreza.kjb.ui.DelSelfActivity;
import com.evreza.kjb.ui.LoginActivity;
import com.evreza.kjb.ui.MainActivity;
import com.evreza.kjb.ui.MyInfoActivity;

import in.srain.cube.views.ptr.PtrFrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** Change password, bind email, delete account and the profile. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /**
     * Runs before each test, so server changes such as the deleted user or the new password do not
     * carry over.
     */
    @Before
    public void setUp() throws Exception {
        TestSupport.setUp();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Opens MainActivity on the Mine tab. Idling the main looper lets the tab switch from the
     * click take effect before callers look up its rows.
     */
    private static MainActivity mine() {
        MainActivity main = start(MainActivity.class);
        click(main, R.id.txt_me);
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    @Test
    public void changePasswordLogsOut() throws Exception {
        TestSupport.login("13800000001", "123456");
        MyInfoActivity info = start(MyInfoActivity.class);
        click(info, R.id.rl_changepwd);
        ChangePwdActivity c = start(ChangePwdActivity.class, shadowOf(info).getNextStartedActivity());
        // The modify button starts disabled while the fields are empty.
        assertFalse(c.findViewById(R.id.btn_modify).isEnabled());
        type(c, R.id.edit_orgipwd, "654321");
        type(c, R.id.edit_pwd, "abc999");
        type(c, R.id.edit_pwdsure, "abc999");
        click(c, R.id.btn_modify);
        // A wrong original password is refused by the server, and the stored Account is kept.
        waitForToast("原密码错误");
        assertNotNull(account());

        type(c, R.id.edit_orgipwd, "123456");
        click(c, R.id.btn_modify);
        waitForToast("密码修改成功");
        // A successful change removes the stored Account, so the user is logged out locally.
        assertNull(account());
        assertFalse(StubServer.requests().contains("password=")); // sent in the body, not the URL
        assertEquals("abc999", StubServer.user("13800000001").password);
        // Login is the only screen left: logging in with the new password opens MainActivity
        LoginActivity login = start(LoginActivity.class, shadowOf(c).getNextStartedActivity());
        type(login, R.id.edit_username, "13800000001");
        type(login, R.id.edit_pwd, "abc999");
        click(login, R.id.btn_login);
        waitFor(login::isFinishing);
        // The next started intent is read from login's own shadow, so this shows that
        // LoginActivity itself opens MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void bindEmailWithTheSentCode() throws Exception {
        TestSupport.login("13800000001", "123456");
        MyInfoActivity info = start(MyInfoActivity.class);
        click(info, R.id.rl_bindemail);
        BindEmailActivity b = start(BindEmailActivity.class, shadowOf(info).getNextStartedActivity());
        type(b, R.id.edit_email, "new1@example.com");
        click(b, R.id.btn_register);
        // Submitting before any code is typed is refused with a toast.
        waitForToast("请输入验证码");
        click(b, R.id.btn_getcode);
        waitForToast("验证码已发送，请查收邮件");
        // The code typed is the one StubServer last mailed to this new address.
        type(b, R.id.edit_code, StubServer.lastCode("new1@example.com"));
        click(b, R.id.btn_register);
        waitForToast("邮箱绑定成功");
        assertEquals("new1@example.com", StubServer.user("13800000001").email);
        // Exactly one local row matches the new email, so the stored Account was updated as well
        // as the server record.
        assertEquals(1, DatabaseManager.getInstance().getQueryByWhere(Account.class, "email",
                new String[]{"new1@example.com"}).size());
        assertTrue(b.isFinishing());
    }

    @Test
    public void deleteAccountAfterConfirm() throws Exception {
        TestSupport.login("13800000002", "123456");
        MainActivity main = mine();
        click(main, R.id.rl_delself);
        // DelSelfActivity is started for a result from main, and is built from that intent.
        DelSelfActivity d = start(DelSelfActivity.class, shadowOf(main).getNextStartedActivityForResult().intent);
        // The account field comes pre-filled with the logged-in user's name.
        assertEquals("13800000002", text(d, R.id.edit_account));
        type(d, R.id.edit_pwd, "654321");
        click(d, R.id.btn_register);
        // Each submit opens a confirm dialog, and the request goes out only after its OK button is
        // clicked. The wrong password is refused here, so the user still exists.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        waitForToast("账户或密码错误");
        assertNotNull(StubServer.user("13800000002"));

        type(d, R.id.edit_pwd, "123456");
        click(d, R.id.btn_register);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        waitForToast("账户已注销");
        // After the confirmed delete, the user is gone from StubServer, no Account is stored, and
        // the screen moves on to LoginActivity.
        assertNull(StubServer.user("13800000002"));
        assertFalse(StubServer.requests().contains("password="));
        assertNull(account());
        assertEquals(LoginActivity.class.getName(), shadowOf(d).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void profileRefreshAndEdit() throws Exception {
        TestSupport.login("13800000001", "123456");
        // The balance is set on the server before Mine opens, so 777.00元 on screen proves that a
        // server read happened.
        StubServer.setBalance("13800000001", 777);
        MainActivity main = mine();
        // the first load asks the server once
        waitFor(() -> "777.00元".equals(text(main, R.id.tvbalance)));
        // settle waits out stray replies before the hits are counted, so a second getInfo request
        // would be caught.
        TestSupport.settle();
        assertEquals(1, StubServer.hits("/interface/getInfo"));
        StubServer.setBalance("13800000001", 778);
        ((PtrFrameLayout) MineWalletTest.mineView(main).findViewById(R.id.store_house_ptr_frame)).autoRefresh(true);
        // The pull-to-refresh started just above is what brings in the new balance of 778.
        waitFor(() -> "778.00元".equals(text(main, R.id.tvbalance)));
        assertEquals("小张", text(main, R.id.tvUserId));

        click(main, R.id.llUserInfo);
        // The intent is kept, so MyInfoActivity's result can be handed back to main.
        Intent toInfo = shadowOf(main).getNextStartedActivityForResult().intent;
        MyInfoActivity info = start(MyInfoActivity.class, toInfo);
        // 10001 is the QQ number of the seed user.
        assertEquals("10001", text(info, R.id.edit_qq));
        // An empty nickname is refused with a toast before any save request.
        type(info, R.id.edit_username, "");
        click(info, R.id.btn_save);
        waitForToast("请输入昵称");
        type(info, R.id.edit_username, "老张");
        type(info, R.id.edit_address, "广州");
        click(info, R.id.btn_save);
        waitFor(info::isFinishing);
        // Saving finishes with RESULT_OK, and the server now holds the new address.
        assertEquals(Activity.RESULT_OK, shadowOf(info).getResultCode());
        assertEquals("广州", StubServer.user("13800000001").address);

        StubServer.setBalance("13800000001", 500);
        // RESULT_OK makes Mine load again. The 500 set just before appears, along with the new
        // nickname, and the stored Account carries the new address.
        shadowOf(main).receiveResult(toInfo, Activity.RESULT_OK, null);
        waitFor(() -> "500.00元".equals(text(main, R.id.tvbalance)));
        assertEquals("老张", text(main, R.id.tvUserId));
        assertEquals("广州", account().getAddress());
    }
}
