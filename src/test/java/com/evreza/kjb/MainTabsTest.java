/*
 * Robolectric tests that drive the app's start-up and main screen. Each test starts from
 * TestSupport.setUp and then starts an activity. It finds the guide and agreement dialogs through
 * ShadowDialog.getLatestDialog and the visible fragment through the support FragmentManager. The
 * helpers are shared by the tests: guide digs the ViewPager out of a dialog, swipeGuide collects
 * the pages that pager builds, and next reads the intent the activity tried to start. Steps that
 * post work are followed by idle or idleFor on the main looper before their effects are checked.
 */
package com.evreza.kjb;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.evreza.kjb.ui.MainActivity;
import com.evreza.kjb.ui.WelcomeActivity;
import com.evreza.kjb.ui.fragment.*;
import com.evreza.kjb.util.SharedPreferencesUtils;

import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The start through WelcomeActivity, and MainActivity's tabs, dialogs and BACK. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {

    /**
     * Runs before every test, and both tests rely on the first-run state it leaves, since each
     * begins with the guide dialog showing.
     */
    @Before
    public void setUp() throws Exception {
        TestSupport.setUp();
    }

    /** The first-run guide's pages, swiped through up to the fourth image, in page order. */
    static List<View> swipeGuide(ViewPager pager) {
        // A LinkedHashSet because the pager keeps neighbouring pages attached, so one child shows
        // up on several passes. The set drops the repeats and keeps first-seen order, which
        // follows page order as the pager moves forward one step at a time.
        Set<View> pages = new LinkedHashSet<>();
        // Only positions 0 to 3 are set. Sitting on 3 makes the pager also build the fifth page as
        // its neighbour, whereas landing on the fifth page would leave the guide, as the second
        // part of welcomeShowsGuideOnceThenSplash shows.
        for (int i = 0; i < 4; i++) {
            pager.setCurrentItem(i);
            // Idling runs the layout and fragment work that the page change posted, so the new
            // pages are children before they are read.
            shadowOf(Looper.getMainLooper()).idle();
            for (int c = 0; c < pager.getChildCount(); c++) pages.add(pager.getChildAt(c));
        }
        return new ArrayList<>(pages);
    }

    /**
     * The guide is taken to be the content view's first child and is cast straight to ViewPager,
     * so a dialog with other content fails with a ClassCastException.
     */
    static ViewPager guide(Dialog dialog) {
        return (ViewPager) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
    }

    /**
     * Each call consumes one recorded start: it returns the oldest start not yet read, or null
     * when there is none.
     */
    static Intent next(android.app.Activity a) {
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void welcomeShowsGuideOnceThenSplash() throws Exception {
        WelcomeActivity first = TestSupport.start(WelcomeActivity.class);
        ViewPager pager = guide(ShadowDialog.getLatestDialog());
        // There are five adapter pages but only four images to check. The fifth is the blank page
        // with no background, which the second part of the test uses to leave the guide.
        assertEquals(5, pager.getAdapter().getCount());
        List<View> pages = swipeGuide(pager);
        assertEquals(5, pages.size());
        for (int i = 0; i < 4; i++) {
            // Constant states are compared rather than drawables, because every getDrawable call
            // returns a new object. Page i is matched with the i-th consecutive resource id
            // counted from the same base.
            assertEquals(first.getDrawable(2131492865 + i).getConstantState(), pages.get(i).getBackground().getConstantState());
        }
        assertNull(pages.get(4).getBackground());
        // Swiping alone starts nothing; only the click on the fourth page moves on.
        assertNull(next(first));
        pages.get(3).performClick();
        assertEquals(MainActivity.class.getName(), next(first).getComponent().getClassName());
        assertTrue(first.isFinishing());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // a fresh install again: swiping onto the blank fifth page leaves the guide too
        first.getSharedPreferences("config", Context.MODE_PRIVATE).edit().clear().commit();
        // With the config preferences cleared, this start counts as a first run again and shows a
        // new guide.
        WelcomeActivity swiped = TestSupport.start(WelcomeActivity.class);
        Dialog guide = ShadowDialog.getLatestDialog();
        guide(guide).setCurrentItem(4);
        assertEquals(MainActivity.class.getName(), next(swiped).getComponent().getClassName());
        assertFalse(guide.isShowing());

        // a later run: no guide, MainActivity after the 2 s splash
        WelcomeActivity later = TestSupport.start(WelcomeActivity.class);
        // assertSame proves no new dialog was made, so the latest dialog is still the previous
        // run's guide.
        assertSame(guide, ShadowDialog.getLatestDialog());
        // Waiting 1900 ms and then 100 ms brackets the delay: nothing has started at 1900 ms, and
        // MainActivity has started by 2000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        assertNull(next(later));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(MainActivity.class.getName(), next(later).getComponent().getClassName());
        assertTrue(later.isFinishing());
    }

    /**
     * Idles first so that pending fragment transactions from a click or broadcast are committed.
     * It then returns the class of the single visible fragment in ly_content, fails if two are
     * visible, and returns null if none is.
     */
    static Class<?> shownFragment(MainActivity main) {
        shadowOf(Looper.getMainLooper()).idle();
        Class<?> shown = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.ly_content && !f.isHidden()) {
                assertNull("one fragment shown", shown);
                shown = f.getClass();
            }
        }
        return shown;
    }

    @Test
    public void tabsAgreementBroadcastsAndBack() throws Exception {
        // MainActivity shows the guide on a first run too. Moving to the blank fifth page closes
        // it and brings up the agreement dialog.
        MainActivity main = TestSupport.start(MainActivity.class);
        // first run: the guide, then the agreement; cancelled, it shows again on the next start
        Dialog guide = ShadowDialog.getLatestDialog();
        guide(guide).setCurrentItem(4);
        assertFalse(guide.isShowing());
        Dialog cancelled = ShadowDialog.getLatestDialog();
        assertNotSame(guide, cancelled);
        // Cancelling stores nothing, so the restart below brings up a new agreement dialog.
        cancelled.findViewById(R.id.btn_cancle).performClick();
        assertFalse(cancelled.isShowing());
        // main is replaced here, so later preference reads go through the new activity.
        main = TestSupport.start(MainActivity.class);
        // stored only once ticked
        Dialog agree = ShadowDialog.getLatestDialog();
        assertNotSame(cancelled, agree);
        agree.findViewById(R.id.btn_ok).performClick();
        // With the checkbox unticked, OK keeps the dialog open, shows a toast and leaves yhyy
        // unset.
        assertEquals("请勾选用户协议", ShadowToast.getTextOfLatestToast());
        assertTrue(agree.isShowing());
        // getParam's default of false also stands for a key never written, so this passes whether
        // yhyy is absent or stored as false.
        assertEquals(false, SharedPreferencesUtils.getParam(main, "yhyy", false));
        ((CheckBox) agree.findViewById(R.id.checkBox)).setChecked(true);
        agree.findViewById(R.id.btn_ok).performClick();
        assertFalse(agree.isShowing());
        assertEquals(true, SharedPreferencesUtils.getParam(main, "yhyy", false));

        // tabs
        assertEquals(NewHomeFragment.class, shownFragment(main));
        // Kept so the later isHidden check can prove that returning to home shows this same
        // instance again rather than a new one.
        Fragment home = main.getSupportFragmentManager().findFragmentById(R.id.ly_content);
        TestSupport.click(main, R.id.txt_type);
        assertEquals(NewTypeFragment.class, shownFragment(main));
        TestSupport.click(main, R.id.txt_faxian);
        assertEquals(FaXianFragment.class, shownFragment(main));
        TestSupport.click(main, R.id.txt_me);
        assertEquals(MineFragment.class, shownFragment(main));
        // The tapped tab is marked selected, and the home tap below clears that mark.
        assertTrue(main.findViewById(R.id.txt_me).isSelected());
        TestSupport.click(main, R.id.txt_home);
        assertEquals(NewHomeFragment.class, shownFragment(main));
        assertFalse(home.isHidden());
        assertFalse(main.findViewById(R.id.txt_me).isSelected());

        // broadcasts
        String[] actions = {"ykj_info", "pm_info", "db_info", "type"};
        Class<?>[] shown = {YkjFragment.class, PmFragment.class, DbFragment.class, NewTypeFragment.class};
        int[] tabs = {R.id.txt_ykj, R.id.txt_pm, R.id.txt_db, R.id.txt_type};
        for (int i = 0; i < 4; i++) {
            // shownFragment idles the looper before it reads, which lets the broadcast's fragment
            // switch finish.
            main.sendBroadcast(new Intent(actions[i]));
            assertEquals(actions[i], shown[i], shownFragment(main));
            assertTrue(main.findViewById(tabs[i]).isSelected());
        }
        // tapped, the ykj, pm and db tabs show the same fragments
        for (int i = 0; i < 3; i++) {
            TestSupport.click(main, R.id.txt_home);
            TestSupport.click(main, tabs[i]);
            assertEquals(actions[i], shown[i], shownFragment(main));
        }

        // BACK: a toast first, the second press within 3 s finishes
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(main.getString(R.string.toast_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }
}
