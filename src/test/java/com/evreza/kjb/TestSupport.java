package com.evreza.kjb;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.evreza.kjb.application.AppManager;
import com.evreza.kjb.db.DatabaseManager;
import com.evreza.kjb.entity.Account;
import com.evreza.kjb.ui.LoginActivity;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

/** Shared steps of the screen tests: the stub server, waiting for replies, logging in. */
public final class TestSupport {
    private TestSupport() {
    }

    /**
     * Starts the stub server with its seed state, and gives the app's singletons the new
     * Application (Robolectric makes one per test, while static fields live on).
     */
    public static void setUp() throws Exception {
        StubServer.start();
        // Reset runs even when the server is already up from an earlier test, so seed data and hit
        // counts start over. The hits == 1 checks depend on this.
        StubServer.reset();
        // The constructor is private, so reflection is used. The field name must match the one in
        // DatabaseManager.
        Constructor<DatabaseManager> c = DatabaseManager.class.getDeclaredConstructor();
        c.setAccessible(true);
        Field f = DatabaseManager.class.getDeclaredField("ourInstance");
        f.setAccessible(true);
        f.set(null, c.newInstance());
        // Activities of earlier tests would otherwise stay on AppManager's stack.
        Field stack = AppManager.class.getDeclaredField("activityStack");
        stack.setAccessible(true);
        ((List<?>) stack.get(AppManager.getAppManager())).clear();
    }

    /**
     * Runs the main looper until the condition holds (server replies arrive on other threads),
     * a frame at a time, so that views lay out what they were given.
     */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        // At most 400 rounds: 6.4 s of looper time and at least 10 s of sleep before the test
        // fails.
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            if (condition.call()) {
                return;
            }
            // The sleep lets background threads post their replies to the looper.
            Thread.sleep(25);
        }
        fail("condition not reached");
    }

    /** Lets replies already on their way arrive (screens also refresh on their own). */
    public static void settle() throws Exception {
        // Always runs all ten rounds, about 0.3 s of sleep, with no condition to end early.
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(30);
        }
    }

    /** Waits until the latest toast shows the given text. */
    public static void waitForToast(final String text) throws Exception {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    public static <T extends Activity> T start(Class<T> cls, Intent intent) {
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    public static <T extends Activity> T start(Class<T> cls) {
        return Robolectric.buildActivity(cls).setup().get();
    }

    /** Logs in through LoginActivity as a user does, leaving the Account it stores. */
    public static Account login(String name, String password) throws Exception {
        LoginActivity login = start(LoginActivity.class);
        type(login, R.id.edit_username, name);
        type(login, R.id.edit_pwd, password);
        click(login, R.id.btn_login);
        // The name is checked too, so a row left by another user does not end the wait.
        waitFor(() -> account() != null && name.equals(account().getName()));
        return DatabaseManager.getInstance().getQueryAll(Account.class).get(0);
    }

    public static Account account() {
        List<Account> list = DatabaseManager.getInstance().getQueryAll(Account.class);
        // Null when nobody is logged in. Only the first row is read.
        return list.isEmpty() ? null : list.get(0);
    }

    public static boolean shown(View view) {
        return view != null && view.isShown();
    }
}
