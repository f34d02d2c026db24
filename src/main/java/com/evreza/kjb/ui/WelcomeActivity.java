/*
 * Shows the splash layout and then takes one of two paths depending on a boolean "isVisit" flag in
 * the private "config" preferences. When the flag is set, MainActivity is started after
 * SPLASH_DELAY_MILLIS. When it is not set, the flag is saved at once and a non-cancelable dialog
 * shows a five-page guide instead. Tapping the fourth page, or swiping onto the blank fifth one,
 * closes the dialog and goes home. The shared isDismiss flag keeps the page listener from acting
 * once an exit has already begun.
 */
package com.evreza.kjb.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.evreza.kjb.R;
import com.evreza.kjb.util.ScreenUtils;
import com.evreza.kjb.view.CCMiduViewPagerView;

import java.util.ArrayList;
import java.util.List;

/**
 * @task 欢迎界面
 */
public class WelcomeActivity extends Activity {
    /**
     * Guide dialog; it stays null on later launches, so both exit paths check it before
     * dismissing.
     */
    Dialog dialog_tyro_nav;
    // 闪屏时间，单位：毫秒
    private static final long SPLASH_DELAY_MILLIS = 2000;

    /**
     * Set by whichever exit path runs first; onPageSelected returns early once it is true, so it
     * cannot call goHome a second time.
     */
    boolean isDismiss = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);// 设置自己定义的闪屏页面
        tyroNavagating();
        ScreenUtils.closeAndroidPDialog();
    }

    /**
     * Finishing here keeps Back in MainActivity from returning to the splash; the fade pair is
     * applied to this switch.
     */
    private void goHome() {
        startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
        WelcomeActivity.this.finish();
        overridePendingTransition(android.R.anim.fade_in,

                android.R.anim.fade_out);

    }

    // 首次启动显示引导页，否则延时进入主页
    public void tyroNavagating() {
        SharedPreferences preferences = getSharedPreferences("config",
                Context.MODE_PRIVATE);
        // A missing key reads as false, so a fresh install or cleared data takes the guide path.
        boolean isvisit = preferences.getBoolean("isVisit", false);

        if (isvisit) {
            // The Handler is created on the main thread in onCreate, so goHome runs there after
            // 2000 ms.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    goHome();
                }
            }, SPLASH_DELAY_MILLIS);



            return;
        }
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("isVisit", true);
        // The flag is committed before the guide appears, so the next launch skips the guide even
        // if this one was left unfinished.
        editor.commit();


        dialog_tyro_nav = new Dialog(this, R.style.dialog_loadingdata);
        // With Back disabled, the guide can only be left by the tap or the swipe below.
        dialog_tyro_nav.setCancelable(false);
        dialog_tyro_nav.show();
        dialog_tyro_nav.setContentView(tyroNavagatingG());
    }




    // 设置视图
    public CCMiduViewPagerView tyroNavagatingG() {
        CCMiduViewPagerView guideView = new CCMiduViewPagerView(this);

        // 创建5个ImageView对象，前4个显示引导图片
        List<View> listImageview = new ArrayList<View>();
        // Indexes 0–3 get images and index 4 stays blank; landing on index 4 is what closes the
        // guide.
        for (int i = 0; i < 5; i++) {
            ImageView image = new ImageView(this);
            if (i < 4) {
                // Images are chosen by adding i to the guide_1 resource id, so guide images 2–4
                // are found by id offset.
                image.setBackgroundResource(R.mipmap.guide_1 + i);
            }
            // Only the last image page (index 3) closes the guide when tapped.
            if(i == 3)
            {
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        isDismiss = true;
                        try {
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        if (dialog_tyro_nav != null && dialog_tyro_nav.isShowing()) {
                            dialog_tyro_nav.dismiss();
                        }
                        goHome();
                    }
                });
            }
            listImageview.add(image);
        }

        // 赋值
        guideView.setDatas(listImageview);
        guideView
                .setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int arg0, float arg1, int arg2) {
                    }

                    @Override
                    public void onPageScrollStateChanged(int arg0) {
                    }

                    @Override
                    public void onPageSelected(int arg0) {
                        if(isDismiss)return;
                        // 4 is the blank final page, so swiping past the last image leaves the
                        // guide.
                        if (arg0 == 4) {

                            isDismiss = true;
                            try {
                                Thread.sleep(500);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            if(dialog_tyro_nav != null&&dialog_tyro_nav.isShowing()){
                                dialog_tyro_nav.dismiss();
                            }
                            goHome();

                        }
                    }
                });
        return guideView;
    }
}
