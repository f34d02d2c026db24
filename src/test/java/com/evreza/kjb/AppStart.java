/*
 * Walks the app the way a user does. It starts the launcher's activity, moves through the
 * first-run guide dialog, and starts the MainActivity that the welcome screen records. It then
 * clicks each of the four bottom tabs, draws the window's decor view into a bitmap saved as a PNG,
 * and prints the texts shown in the content area. start builds and sets up whatever activity an
 * Intent names, settle gives looper and background work time between steps, and texts collects the
 * visible, non-empty texts depth-first. Native graphics mode is what lets the decor view draw real
 * pixels into the bitmap.
 */
package com.evreza.kjb;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app as a user does (not part of the test suite): the stub server, the launcher's
 * activity, the first-run guide, then a screenshot of each of MainActivity's four tabs under
 * target/screens/. Run: mvn -B test -Dtest=AppStart -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    /**
     * Sixty rounds of idling the main looper and sleeping 50 ms give about three seconds of wall
     * time, so replies from other threads can be posted and then handled.
     */
    static void settle() throws Exception {
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }

    /**
     * The class is loaded by name from the Intent's component, so the launcher's Intent and the
     * recorded next Intent are both handled; asSubclass throws if the name is not an Activity.
     */
    static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> c = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    /**
     * Visits every child of a group even when the group is hidden; isShown on each TextView leaves
     * out the hidden ones, and each text is followed by a " | " separator.
     */
    static void texts(View v, StringBuilder out) {
        if (v instanceof TextView && v.isShown() && ((TextView) v).getText().length() > 0) {
            out.append(((TextView) v).getText()).append(" | ");
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        }
    }

    @Test
    public void run() throws Exception {
        TestSupport.setUp();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity welcome = start(launch);
        System.out.println("launcher started " + welcome.getClass().getSimpleName());
        // The guide's ViewPager is taken as the first child of the latest dialog's content frame.
        ViewPager guide = (ViewPager) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        // Starts at 1 because page 0 is already current, and steps through every later page before
        // the next started activity is read.
        for (int i = 1; i < guide.getAdapter().getCount(); i++) {
            guide.setCurrentItem(i);
        }
        Activity main = start(shadowOf(welcome).getNextStartedActivity());
        System.out.println("guide done, started " + main.getClass().getSimpleName());
        File dir = new File("target/screens");
        dir.mkdirs();
        String[] names = {"home", "type", "discover", "me"};
        // Lines up with names by index.
        int[] tabs = {R.id.txt_home, R.id.txt_type, R.id.txt_faxian, R.id.txt_me};
        for (int i = 0; i < 4; i++) {
            main.findViewById(tabs[i]).performClick();
            // Settling before drawing lets the tab's fragment load its data and lay out.
            settle();
            View decor = main.getWindow().getDecorView();
            // Sized to the decor view; a window that has not been laid out would give zero sizes,
            // which createBitmap rejects.
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            decor.draw(new Canvas(bitmap));
            File file = new File(dir, names[i] + ".png");
            try (OutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            StringBuilder shown = new StringBuilder();
            texts(main.findViewById(R.id.ly_content), shown);
            System.out.println(file + ": " + shown);
        }
    }
}
