/*
 * Base for screens that host fragments. onCreate registers the activity with AppManager, inflates
 * the subclass layout, binds views and styles the status bar, then hands off to init(); onDestroy
 * unregisters it. One progress HUD is created on first use and shared by showProgressHUD and
 * closeProgressHUD. setDrawable tints an icon, sizes it and places it above a TextView's text.
 */
package com.evreza.kjb.ui.base;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.util.DisplayMetrics;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.kaopiz.kprogresshud.KProgressHUD;
import com.evreza.kjb.application.AppManager;
import com.evreza.kjb.util.StatusBarUtil;

public abstract class BaseFragmentActivity extends FragmentActivity {
    protected abstract int getLayoutRes();
    public Context ctx;
    protected abstract void init();
    private KProgressHUD kProgressHUD;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppManager.getAppManager().addActivity(this);
        setContentView(getLayoutRes());
        // Binding has to follow setContentView so the annotated views exist. init() runs last, so
        // subclasses already see bound views and ctx.
        ButterKnife.bind(this);
        ctx = this;
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        StatusBarUtil.setStatusBarLightMode(this);
        init();
    }

    @Override
    protected void onDestroy() {
        AppManager.getAppManager().removeActivity(this);
        super.onDestroy();
    }

    public void setStatusBarColor(int color){
    }
    /**
     * One HUD is reused per activity and each call reapplies the style and label. The user cannot
     * cancel it, so closeProgressHUD must be called to remove it.
     */
    public void showProgressHUD(String lable){
        if (kProgressHUD==null){
            kProgressHUD = KProgressHUD.create(this);
        }
        kProgressHUD.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).setLabel(lable).setCancellable(false).setAnimationSpeed(2).setDimAmount(0.5f);
        kProgressHUD.show();
    }
    public void closeProgressHUD(){
        // Does nothing when no HUD was ever shown.
        if (kProgressHUD!=null) {
            kProgressHUD.dismiss();
        }
    }
    private Drawable tintDrawable(Drawable drawable,ColorStateList list) {
        final Drawable wrappedDrawable =DrawableCompat.wrap (drawable);
        DrawableCompat.setTintList(wrappedDrawable, list);
        return wrappedDrawable;
    }
    public void setDrawable(final TextView textView, int icon, int color) {

        Drawable drawable = getResources().getDrawable(icon);
        ColorStateList csl = ColorStateList.valueOf(color);
        drawable = tintDrawable(drawable, csl);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // The icon edge scales with screen height, and integer division truncates: a
        // 2560-pixel-tall display gives 90, a 1920 one gives 172800/2560 = 67.
        int size = dm.heightPixels*90/2560;
        drawable.setBounds(0, 0, size,size);
        textView.setCompoundDrawables(null, drawable, null, null);
        textView.setTextColor(color);
    }

    public Activity getActivity() {
        return this;
    }

}
