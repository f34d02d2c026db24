/*
 * Drives the login, registration and forgotten-password screens against StubServer, and checks
 * what the screens show as well as what the server or the local Account table holds afterward.
 * Each screen is started from the intent the previous screen sent. Results are handed back with
 * receiveResult, because each activity here is built on its own. Toasts from server replies are
 * awaited with waitForToast, while checks made before any request are asserted at once.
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
import android.widget.CheckBox;
import android.widget.TextView;

import com.evreza.kjb.R;
import com.evreza.kjb.TestSupport;
import com.evreza.kjb.db.DatabaseManager;
import com.evreza.kjb.entity.Account;
import com.evreza.kjb.ui.ForgetPwdActivity;
import com.evreza.kjb.ui.LoginActivity;
import com.evreza.kjb.ui.MainActivity;
import com.evreza.kjb.ui.RegActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Login from Mine, register and forgot password. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Runs before each test, so the server is back to its seed state and the app's singletons
     * refer to this test's Application.
     */
    @Before
    public void setUp() throws Exception {
        TestSupport.setUp();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void loginFromMineKeepsOneAccount() throws Exception {
        MainActivity main = start(MainActivity.class);
        click(main, R.id.txt_me);
        shadowOf(Looper.getMainLooper()).idle();
        click(main, R.id.llToLogin);
        // The login screen is started for a result, so its intent is kept to hand the result back
        // to main later.
        Intent toLogin = shadowOf(main).getNextStartedActivityForResult().intent;
        LoginActivity login = start(LoginActivity.class, toLogin);
        type(login, R.id.edit_username, "13800000001");
        type(login, R.id.edit_pwd, "654321");
        click(login, R.id.btn_login);
        // The first attempt uses a password the seed user does not have; the server refuses it,
        // and no Account row may be stored.
        waitForToast("密码错误");
        assertNull(account());

        type(login, R.id.edit_pwd, "123456");
        click(login, R.id.btn_login);
        // A successful login finishes the screen with RESULT_OK; waiting on isFinishing ties the
        // check to that, not to a toast.
        waitFor(login::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertEquals("13800000001", account().getName());
        // Hands the login result back to MainActivity. Main then shows the seed user's nickname,
        // and a balance of 1000 with two decimals.
        shadowOf(main).receiveResult(toLogin, Activity.RESULT_OK, null);
        waitFor(() -> "小张".equals(text(main, R.id.tvUserId)));
        assertEquals("1000.00元", text(main, R.id.tvbalance));
        assertTrue(TestSupport.shown(main.findViewById(R.id.llUserInfo)));
        assertFalse(TestSupport.shown(main.findViewById(R.id.llToLogin)));

        // a second user's login replaces the row; a new LiteOrm on the same file reads it back
        TestSupport.settle();
        // settle first takes in replies still on their way to main, before the second user logs
        // in.
        TestSupport.login("13800000002", "123456");
        // A second setUp builds a new DatabaseManager, so the checks below read the database
        // afresh rather than through the instance that wrote it.
        TestSupport.setUp();
        // One row after two logins shows that a login replaces the stored Account instead of
        // adding one.
        assertEquals(1, DatabaseManager.getInstance().getQueryAll(Account.class).size());
        assertEquals("13800000002", account().getName());
        assertEquals("K10002", account().getOnlycode());
    }

    @Test
    public void registerReturnsNameToLogin() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.tv_register);
        // The IntentForResult is kept, so reg's result can be handed back to login at the end.
        ShadowActivity.IntentForResult toReg = shadowOf(login).getNextStartedActivityForResult();
        RegActivity reg = start(RegActivity.class, toReg.intent);
        type(reg, R.id.edit_username, "13800000001");
        type(reg, R.id.edit_pwd, "abc123");
        type(reg, R.id.edit_pwdsure, "abc124");
        type(reg, R.id.edit_email, "new+kjb@example.com"); // a "+" reaches the server as such
        click(reg, R.id.btn_register);
        // These checks fail before any request is sent, so each toast is asserted at once. The
        // unchecked protocol box is caught first, then the confirmation that differs from the
        // password.
        assertEquals("请勾选隐私协议", ShadowToast.getTextOfLatestToast());
        ((CheckBox) reg.findViewById(R.id.cbx_protocol)).setChecked(true);
        click(reg, R.id.btn_register);
        assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());
        type(reg, R.id.edit_pwdsure, "abc123");
        click(reg, R.id.btn_register);
        // 13800000001 is already a seed user, so the server refuses it and the screen stays open.
        waitForToast("该手机号已注册");
        assertFalse(reg.isFinishing());

        type(reg, R.id.edit_username, "13900000003");
        click(reg, R.id.btn_register);
        waitFor(reg::isFinishing);
        // Read from StubServer's user record, so this is the email as the server stored it.
        assertEquals("new+kjb@example.com", StubServer.user("13900000003").email);
        // Passes reg's own result code and intent back, and login fills its name field from them.
        shadowOf(login).receiveResult(toReg.intent, shadowOf(reg).getResultCode(), shadowOf(reg).getResultIntent());
        assertEquals("13900000003", text(login, R.id.edit_username));
    }

    @Test
    public void forgotPasswordResetsWithTheMailedCode() throws Exception {
        LoginActivity login = start(LoginActivity.class);
        click(login, R.id.tv_forgetpwd);
        ForgetPwdActivity f = start(ForgetPwdActivity.class, shadowOf(login).getNextStartedActivity());
        type(f, R.id.edit_email, "user1@example.com");
        click(f, R.id.btn_getcode);
        waitForToast("验证码已发送，请查收邮件");
        // The real code comes from StubServer. A different value is typed first so this attempt
        // surely fails: 111111 if the code happens to be 000000, otherwise 000000.
        String code = StubServer.lastCode("user1@example.com");
        assertNotNull(code);
        type(f, R.id.edit_code, code.equals("000000") ? "111111" : "000000");
        type(f, R.id.edit_pwd, "newpw1");
        type(f, R.id.edit_pwdsure, "newpw1");
        click(f, R.id.btn_register);
        waitForToast("验证码错误");
        // After the rejected code, the stored password is still the seed one.
        assertEquals("123456", StubServer.user("13800000001").password);

        type(f, R.id.edit_code, code);
        click(f, R.id.btn_register);
        waitForToast("密码重置成功");
        assertTrue(f.isFinishing());
        assertFalse(StubServer.requests().contains("password=")); // sent in the body, not the URL
        // Logging in through the UI with the new password shows that the reset took effect on the
        // server.
        assertEquals("13800000001", TestSupport.login("13800000001", "newpw1").getName());
    }
}
